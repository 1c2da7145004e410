package com.obvenix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.obvenix.app.core.Money
import com.obvenix.app.core.Strings
import com.obvenix.app.data.IncomeEntity
import com.obvenix.app.ui.theme.posGreen

/** One income row of the Finance screen's Income tab, drawn for the income at the given index. */
internal fun IncomeItemContent(
    incomes: List<IncomeEntity>,
    s: Strings,
    editIncome: MutableState<IncomeEntity?>,
    showIncome: MutableState<Boolean>,
    delIncome: MutableState<IncomeEntity?>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val i = incomes[index]
    ListCard(
        title = i.source,
        subtitle = "${i.category} · ${i.paymentMethod} · ${formatDate(i.date)}",
        trailing = Money.format(i.amount, i.currencyCode),
        accent = posGreen,
        onEdit = { editIncome.value = i; showIncome.value = true },
        onDelete = { delIncome.value = i },
    )
}
