/*
 * Replaces the state named cur with each new string, so composables reading it recompose.
 */
package com.obvenix.app.ui.screens

import androidx.compose.runtime.MutableState

private class CurrencyChangeHandler(
    private val cur: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        cur.value = value
    }
}
