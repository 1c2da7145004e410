/*
 * Builds income, expense, sale and stock rows through helpers that fill the other required fields
 * with fixed strings, then checks Stats.compute against a window start and currency and
 * Stats.dailySeries against per-day buckets; each case's expected numbers follow from the amounts
 * and dates passed in.
 */
package com.obvenix.app.ui

import com.obvenix.app.core.DateUtil
import com.obvenix.app.data.ExpenseEntity
import com.obvenix.app.data.IncomeEntity
import com.obvenix.app.data.SaleEntity
import com.obvenix.app.data.StockItemEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** The dashboard's window, margin, debt and low-stock rules, and the 7-day series. */
class StatsTest {
    private fun inc(amount: Long, date: Long) = IncomeEntity(ownerPhone = "p", source = "s", amount = amount, date = date)
    private fun exp(amount: Long, date: Long) = ExpenseEntity(ownerPhone = "p", title = "t", amount = amount, date = date)
    private fun sale(total: Long, paid: Long, status: String, boxes: Long, date: Long) =
        SaleEntity(ownerPhone = "p", customerName = "c", total = total, amountPaid = paid, status = status, boxes = boxes, date = date)
    private fun item(qty: Long, threshold: Long, cost: Long) =
        StockItemEntity(ownerPhone = "p", name = "i", quantity = qty, lowStockThreshold = threshold, costPrice = cost)

    @Test
    fun computeWindowsFlowsButNotDebtOrStock() {
        val since = DateUtil.daysAgo(0)
        // The window starts at today's start, so only the 300 income and the 200 expense at since
        // + 5 count, giving net 100; debt 110 is (100 - 40) + (50 - 0) from sales on both sides of
        // the window, and 650 is 5 * 10 + 6 * 100 over both stock items.
        val stats = Stats.compute(
            listOf(inc(300, since), inc(1000, since - 1), inc(70, since).copy(currencyCode = "USD")),
            listOf(exp(200, since + 5), exp(900, since - 1)),
            listOf(sale(100, 100, "PAID", 2, since), sale(100, 40, "PARTIAL", 3, since - 1), sale(50, 0, "UNPAID", 1, since - 1)),
            listOf(item(5, 5, 10), item(6, 5, 100)),
            since,
            "CDF",
        )
        // Margin truncates (100 * 100 / 300 = 33); debt and stock ignore the window; 5 <= 5 is low;
        // the USD income is not added to CDF.
        assertEquals(DashboardStats(300, 200, 100, 33, 110, 650, 1, 2, 1, 1, 1), stats)
        // A loss gives a negative margin: -50 * 100 / 100 = -50.
        val loss = Stats.compute(listOf(inc(100, since)), listOf(exp(150, since)), emptyList(), emptyList(), since, "CDF")
        assertEquals(-50L to -50, loss.netProfit to loss.marginPct)
        // With zero income the margin is 0, with no division by zero.
        assertEquals(0, Stats.compute(emptyList(), listOf(exp(10, since)), emptyList(), emptyList(), since, "CDF").marginPct)
    }

    @Test
    fun dailySeriesBucketsByLocalDayOldestFirst() {
        // The 20 at one millisecond before six days ago and the 5 dated tomorrow fall outside the
        // seven days, while the 8 at one millisecond before today joins the 7 in yesterday's
        // bucket to make 15.
        val (labels, income, expense) = Stats.dailySeries(
            listOf(inc(10, DateUtil.daysAgo(6)), inc(20, DateUtil.daysAgo(6) - 1), inc(30, DateUtil.daysAgo(0) + 1), inc(5, DateUtil.daysAgo(-1))),
            listOf(exp(7, DateUtil.daysAgo(1)), exp(8, DateUtil.daysAgo(0) - 1)),
            7,
        )
        // Index 0 is six days ago and each label is the first six characters of the formatted
        // date.
        assertEquals(List(7) { DateUtil.formatDate(DateUtil.daysAgo(6 - it)).take(6) }, labels)
        assertEquals(listOf(10.0, 0.0, 0.0, 0.0, 0.0, 0.0, 30.0), income)
        assertEquals(listOf(0.0, 0.0, 0.0, 0.0, 0.0, 15.0, 0.0), expense)
    }
}
