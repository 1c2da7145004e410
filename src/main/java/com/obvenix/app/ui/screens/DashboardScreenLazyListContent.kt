/*
 * Builds the dashboard's lazy list as a function object that receives a LazyListScope and appends
 * items in a fixed order: period header, income/expense, profit/debt, stock, cash flow, expenses,
 * sales status, an optional alerts card and a footer. Each item reads the State holders passed in,
 * so the list shows their current values. Low-stock and outstanding-debt alerts are worked out
 * here from the item and sale lists before the alerts card is added.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.obvenix.app.core.DateUtil
import com.obvenix.app.core.Money
import com.obvenix.app.core.Strings
import com.obvenix.app.data.ExpenseEntity
import com.obvenix.app.data.IncomeEntity
import com.obvenix.app.data.SaleEntity
import com.obvenix.app.data.StockItemEntity
import com.obvenix.app.ui.DashboardStats
import com.obvenix.app.ui.components.SectionCard
import com.obvenix.app.ui.theme.negRed
import com.obvenix.app.ui.theme.warnAmber

/**
 * Holds every value the list needs, so an instance can be passed wherever list content of type
 * LazyListScope to Unit is expected.
 */
internal class DashboardScreenLazyListContent(
    private val periodState: MutableState<Period>,
    private val s: Strings,
    private val stats: DashboardStats,
    private val currencyState: State<String>,
    private val itemsState: State<List<StockItemEntity>>,
    private val incomesState: State<List<IncomeEntity>>,
    private val expensesState: State<List<ExpenseEntity>>,
    private val salesState: State<List<SaleEntity>>,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item { dashboardPeriodHeader(periodState, s) }
        lazyListScope.item { DashboardIncomeExpenseRow(s, stats, currencyState) }
        lazyListScope.item { DashboardProfitDebtRow(s, stats, currencyState) }
        lazyListScope.item { DashboardStockRow(s, stats, currencyState, itemsState) }
        lazyListScope.item { dashboardCashFlow(s, incomesState, expensesState, currencyState) }
        lazyListScope.item { dashboardExpenses(s, expensesState, currencyState) }
        lazyListScope.item { dashboardSalesStatus(s, stats) }
        // An item is low when its quantity is at or below its threshold, so quantity 5 with
        // threshold 5 counts as low.
        val lowStock = itemsState.value.filter { stock -> stock.quantity <= stock.lowStockThreshold }
        // A sale counts as a debt only if its status is not exactly "PAID" and it has a due date,
        // so sales without a due date never raise an alert.
        val outstandingDebts = salesState.value.filter { sale -> sale.status != "PAID" && sale.dueDate != null }
        // The alerts card is only shown when there is low stock or an unpaid sale with a due date
        if (!lowStock.isEmpty() || !outstandingDebts.isEmpty()) {
            lazyListScope.item {
                SectionCard(title = s.get("dash.alerts")) {
                    for (stock in lowStock) {
                        AlertRow(
                            Icons.Default.Warning,
                            warnAmber,
                            s.get("dash.lowStockName") + ": " + stock.name,
                            "${stock.quantity} ${stock.unit} ${s.get("dash.left")}"
                        )
                    }
                    for (sale in outstandingDebts) {
                        val dueText = sale.dueDate?.let { DateUtil.formatDate(it) }
                        // The amount shown is total minus amountPaid, formatted in the sale's own
                        // currency code rather than currencyState; for example, total 100 with 40
                        // paid shows 60.
                        AlertRow(
                            Icons.AutoMirrored.Filled.ReceiptLong,
                            negRed,
                            s.get("dash.debtName") + ": " + sale.customerName,
                            Money.format(sale.total - sale.amountPaid, sale.currencyCode) + " " + s.get("dash.due") + " " + dueText
                        )
                    }
                }
            }
        }
        // Added last so the footer stays below the alerts card whether or not that card is shown.
        lazyListScope.item(content = ComposableSingletonsDashboardScreenKt.listFooter)
    }
}
