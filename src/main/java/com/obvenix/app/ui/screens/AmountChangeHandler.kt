/*
 * Replaces the amount MutableState with each new string, so composables reading that state
 * recompose.
 */
package com.obvenix.app.ui.screens

import androidx.compose.runtime.MutableState

private class AmountChangeHandler(
    private val amount: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        amount.value = value
    }
}
