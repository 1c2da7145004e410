/*
 * Works out one staff member's pay from attendance and payment records, returning a PayrollResult.
 * Only approved attendance rows and payment rows matching this staff id count. Base pay comes from
 * worked days for DAY staff, otherwise the flat rate; allowance and bonuses are added, deductions
 * subtracted, then payments and advances taken off.
 */
package com.obvenix.app.core

import com.obvenix.app.data.AttendanceEntity
import com.obvenix.app.data.StaffEntity
import com.obvenix.app.data.StaffPaymentEntity

/** Pure payroll maths. */
object Payroll {

    fun compute(
        staff: StaffEntity,
        attendance: List<AttendanceEntity>,
        payments: List<StaffPaymentEntity>
    ): PayrollResult {
        // PRESENT counts 1, HALF 0.5, any other status 0; three PRESENT and one HALF give 3.5
        // days.
        val worked = attendance
            .filter { it.staffId == staff.id && it.approved }
            .sumOf { when (it.status) {
                "PRESENT" -> 1.0
                "HALF" -> 0.5
                else -> 0.0
            } }

        val base = if (staff.payType == "DAY") {
            // Rounds to the nearest whole amount, e.g. rate 300 × 3.5 days = 1050.
            Math.round(staff.rate * worked)
        } else {
            staff.rate
        }

        val staffRows = payments.filter { it.staffId == staff.id }
        val bonus = staffRows.filter { it.type == "BONUS" }.sumOf { it.amount }
        val deductions = staffRows.filter { it.type == "DEDUCTION" }.sumOf { it.amount }
        // Payments and advances both reduce the balance owed; row types other than the four
        // matched here are ignored.
        val draws = staffRows.filter { it.type == "PAYMENT" || it.type == "ADVANCE" }
            .sumOf { it.amount }

        val earned = base + staff.allowance + bonus
        val netPayable = earned - deductions
        val balance = netPayable - draws

        return PayrollResult(
            workedDays = worked,
            base = base,
            allowance = staff.allowance,
            bonus = bonus,
            deductions = deductions,
            advancesAndPayments = draws,
            earned = earned,
            netPayable = netPayable,
            balanceOwed = balance
        )
    }
}
