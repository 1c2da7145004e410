package com.obvenix.app.ui.screens

import com.obvenix.app.data.IncomeEntity

// Default content type for income rows: none.
internal object IncomeItemContentType : (IncomeEntity) -> Any? {
    /**
     * Returning null for every income puts all rows in one shared content type.
     */
    override fun invoke(income: IncomeEntity): Any? = null
}
