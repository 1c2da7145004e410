package com.obvenix.app.core

/**
 * Staff pay figures:
 *
 *   net payable   = base + allowance + bonuses − deductions
 *   money out     = advances + payments
 *   balance owed  = net payable − money out
 *
 * For DAY staff the base is the rate times the worked days; for any other
 * pay type the base is the rate itself.
 */
data class PayrollResult(
    val workedDays: Double,
    val base: Long,           // day-work value if DAY, otherwise the fixed rate
    val allowance: Long,
    val bonus: Long,
    val deductions: Long,
    val advancesAndPayments: Long,
    val earned: Long,         // base + allowance + bonus
    val netPayable: Long,     // earned − deductions
    val balanceOwed: Long     // netPayable − advancesAndPayments
)
