package com.obvenix.app.ui.screens

import com.obvenix.app.data.IncomeEntity

// Maps a list index to the content type of the income at that index.
internal class IncomeItemContentTypeFunction(
    private val contentType: (IncomeEntity) -> Any?,
    private val items: List<IncomeEntity>,
) : (Int) -> Any? {
    /**
     * Index must fall within items, since list access throws otherwise.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
