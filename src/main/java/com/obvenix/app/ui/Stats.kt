/*
 * Turns raw income, expense, sale and stock lists into dashboard figures with no side effects. The
 * compute method filters by a start time and a display currency to build a DashboardStats. The
 * dailySeries method buckets amounts per day, and expenseByCategory groups expense totals by
 * category.
 */
package com.obvenix.app.ui

import com.obvenix.app.core.DateUtil
import com.obvenix.app.data.ExpenseEntity
import com.obvenix.app.data.IncomeEntity
import com.obvenix.app.data.SaleEntity
import com.obvenix.app.data.StockItemEntity

/** Pure aggregations over the raw lists. */
object Stats {

    fun compute(
        incomes: List<IncomeEntity>,
        expenses: List<ExpenseEntity>,
        sales: List<SaleEntity>,
        items: List<StockItemEntity>,
        since: Long,
        currency: String,
    ): DashboardStats {
        // Amounts are added only within [currency], the one they are shown in; no exchange rates
        // exist to convert the others. Counts take every record.
        val windowIncome = incomes.filter { it.date >= since && it.currencyCode == currency }.sumOf { it.amount }
        // Like income, only expenses dated at or after since count, so both totals share one
        // window.
        val windowExpense = expenses.filter { it.date >= since && it.currencyCode == currency }.sumOf { it.amount }
        val net = windowIncome - windowExpense
        // The margin uses integer division, truncating toward zero; for example, with income 200
        // and expense 150, the net of 50 gives 50*100/200 = 25. Zero income yields 0 instead of
        // dividing by zero.
        val margin = if (windowIncome > 0) (net * 100 / windowIncome).toInt() else 0

        // Any status other than PAID counts, PARTIAL and UNPAID alike, with no date window.
        val debt = sales.filter { it.status != "PAID" && it.currencyCode == currency }.sumOf { it.total - it.amountPaid }
        val stockVal = items.filter { it.currencyCode == currency }.sumOf { it.quantity * it.costPrice }
        // Items at or below their threshold count, whatever their currency.
        val lowCount = items.count { it.quantity <= it.lowStockThreshold }
        // Boxes use the date window but add sales in every currency.
        val boxes = sales.filter { it.date >= since }.sumOf { it.boxes }

        // The status counts cover all sales, ignoring date and currency; a status outside the
        // three named ones lands in none.
        return DashboardStats(
            totalIncome = windowIncome,
            totalExpense = windowExpense,
            netProfit = net,
            marginPct = margin,
            outstandingDebt = debt,
            stockValueCost = stockVal,
            lowStockCount = lowCount,
            boxesSold = boxes,
            paidCount = sales.count { it.status == "PAID" },
            partialCount = sales.count { it.status == "PARTIAL" },
            unpaidCount = sales.count { it.status == "UNPAID" },
        )
    }

    /** Daily income/expense totals for the last [days] days (oldest first). */
    fun dailySeries(
        incomes: List<IncomeEntity>,
        expenses: List<ExpenseEntity>,
        days: Int,
    ): Triple<List<String>, List<Double>, List<Double>> {
        val labels = mutableListOf<String>()
        val income = mutableListOf<Double>()
        val expense = mutableListOf<Double>()
        // Counting down from days-1 puts the oldest day first; days of zero or less gives three
        // empty lists.
        for (i in days - 1 downTo 0) {
            val dayStart = DateUtil.daysAgo(i)
            val dayEnd = dayStart + DateUtil.DAY
            // Only the first six characters of the formatted date are kept as the label.
            labels += DateUtil.formatDate(dayStart).substring(0, 6)
            // Each day rescans the whole list over the half-open range from dayStart up to dayEnd.
            income += incomes.filter { it.date >= dayStart && it.date < dayEnd }.sumOf { it.amount }.toDouble()
            expense += expenses.filter { it.date >= dayStart && it.date < dayEnd }.sumOf { it.amount }.toDouble()
        }
        return Triple(labels, income, expense)
    }

    /** Expense totals grouped by category. */
    fun expenseByCategory(expenses: List<ExpenseEntity>): Map<String, Long> =
        expenses.groupBy { it.category }
            .mapValues { (_, list) -> list.sumOf { it.amount } }
}
