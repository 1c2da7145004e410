/*
 * Stores each incoming Long directly into the date MutableState, so composables reading it
 * recompose.
 */
package com.obvenix.app.ui.screens

import androidx.compose.runtime.MutableState

private class DateChangeHandler(
    private val date: MutableState<Long>,
) : Function1<Long, Unit> {
    override fun invoke(value: Long) {
        date.value = value
    }
}
