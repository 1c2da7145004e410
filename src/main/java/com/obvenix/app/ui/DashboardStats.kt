package com.obvenix.app.ui

/** Dashboard totals; income, expense, profit and boxes sold cover a date window. */
data class DashboardStats(
    val totalIncome: Long,
    val totalExpense: Long,
    val netProfit: Long,
    val marginPct: Int,   // 100 * (income - expense) / income
    val outstandingDebt: Long,
    val stockValueCost: Long,
    val lowStockCount: Int,
    val boxesSold: Long,
    val paidCount: Int,
    val partialCount: Int,
    val unpaidCount: Int,
)
