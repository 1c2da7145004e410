package com.obvenix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.obvenix.app.core.Strings
import com.obvenix.app.data.IncomeEntity

/**
 * Builds the income list: one row per income, then one trailing item that is added even when the
 * list is empty.
 */
internal class IncomeLazyColumnContent(
    private val incomes: State<List<IncomeEntity>>,
    private val s: Strings,
    private val editIncome: MutableState<IncomeEntity?>,
    private val showIncome: MutableState<Boolean>,
    private val delIncome: MutableState<IncomeEntity?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Read once so that count, keys, content types and row content all index the same list.
        val incomesValue = incomes.value
        scope.items(
            count = incomesValue.size,
            // Item keys are derived from the income at each index
            key = { idx: Int -> IncomeItemKey(incomesValue[idx]) },
            contentType = IncomeItemContentTypeFunction(
                IncomeItemContentType,
                incomesValue
            ),
            itemContent = IncomeItemContent(incomesValue, s, editIncome, showIncome, delIncome),
        )
        scope.item(content = ComposableSingletonsFinanceScreenKt.incomeFooter)
    }
}
