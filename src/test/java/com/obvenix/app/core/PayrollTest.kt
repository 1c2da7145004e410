package com.obvenix.app.core

import com.obvenix.app.data.AttendanceEntity
import com.obvenix.app.data.StaffEntity
import com.obvenix.app.data.StaffPaymentEntity
import org.junit.Assert.assertEquals
import org.junit.Test

/** Payroll.compute: what counts as a worked day, and how money in and out moves the balance. */
class PayrollTest {
    private fun day(status: String, staffId: Long = 1, approved: Boolean = true) =
        AttendanceEntity(ownerPhone = "p", staffId = staffId, dateKey = "d", status = status, approved = approved)
    private fun pay(type: String, amount: Long, staffId: Long = 1) =
        StaffPaymentEntity(ownerPhone = "p", staffId = staffId, amount = amount, type = type)

    // Present 1 + half 0.5; absent, leave, unapproved and another member's days count nothing.
    private val days = listOf(day("PRESENT"), day("HALF"), day("ABSENT"), day("LEAVE"),
        day("PRESENT", approved = false), day("PRESENT", staffId = 2))

    @Test
    fun dayStaffArePaidForApprovedDaysOnly() {
        val r = Payroll.compute(StaffEntity(id = 1, ownerPhone = "p", name = "A", payType = "DAY", rate = 3333, allowance = 500), days, emptyList())
        assertEquals(1.5, r.workedDays, 0.0)
        assertEquals(5000L, r.base) // 4999.5 rounds up
        assertEquals(5500L, r.earned)
        assertEquals(5500L, r.balanceOwed)
    }

    @Test
    fun monthStaffEarnTheRateAndPaymentsMoveTheBalance() {
        val payments = listOf(pay("ADVANCE", 50000), pay("PAYMENT", 20000), pay("BONUS", 5000),
            pay("DEDUCTION", 3000), pay("PAYMENT", 99999, staffId = 2))
        val r = Payroll.compute(StaffEntity(id = 1, ownerPhone = "p", name = "B", payType = "MONTH", rate = 150000, allowance = 10000), days, payments)
        assertEquals(150000L, r.base) // days do not change a monthly salary
        assertEquals(165000L, r.earned) // + allowance + bonus
        assertEquals(162000L, r.netPayable) // - deduction
        assertEquals(70000L, r.advancesAndPayments)
        assertEquals(92000L, r.balanceOwed)
    }
}
