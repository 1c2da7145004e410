/*
 * Replaces the method MutableState with each new string, so composables reading that state
 * recompose.
 */
package com.obvenix.app.ui.screens

import androidx.compose.runtime.MutableState

private class MethodChangeHandler(
    private val method: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        method.value = value
    }
}
