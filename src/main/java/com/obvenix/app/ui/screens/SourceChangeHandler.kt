/*
 * Replaces the source MutableState with each new string, so composables reading that state
 * recompose.
 */
package com.obvenix.app.ui.screens

import androidx.compose.runtime.MutableState

private class SourceChangeHandler(
    private val source: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        source.value = value
    }
}
