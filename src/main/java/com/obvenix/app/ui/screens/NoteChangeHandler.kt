/*
 * Writes each incoming string unchanged into the note MutableState, so its readers recompose.
 */
package com.obvenix.app.ui.screens

import androidx.compose.runtime.MutableState

private class NoteChangeHandler(
    private val note: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        note.value = value
    }
}
