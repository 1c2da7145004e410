package com.obvenix.app.ui.screens

import com.obvenix.app.data.IncomeEntity

// Key of an income row: its id, so ids must be unique within the list.
internal object IncomeItemKey : (IncomeEntity) -> Any {
    override fun invoke(income: IncomeEntity): Any = income.id
}
