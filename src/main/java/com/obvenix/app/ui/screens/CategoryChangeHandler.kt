/*
 * Writes each incoming string straight into the category MutableState, with no validation or
 * trimming applied.
 */
package com.obvenix.app.ui.screens

import androidx.compose.runtime.MutableState

private class CategoryChangeHandler(
    private val category: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        category.value = value
    }
}
