/*
 * Draws the body of one staff card from a StaffEntity and its computed PayrollResult, with labels
 * looked up through Strings and every amount formatted in the staff member's own currency code.
 * The function keeps no state of its own: its four buttons only write this staff member into
 * MutableState holders passed in by the caller, which decides what each non-null value leads to.
 * The edit button differs in also setting showEditorState to true in the same click.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.obvenix.app.core.Money
import com.obvenix.app.core.PayrollResult
import com.obvenix.app.core.Strings
import com.obvenix.app.data.StaffEntity
import com.obvenix.app.ui.components.InfoRow
import com.obvenix.app.ui.components.StatusPill
import com.obvenix.app.ui.theme.negRed
import com.obvenix.app.ui.theme.posGreen

/** Card content for one staff member: header, payroll summary and action buttons. */
@Composable
internal fun StaffRowContent(
    staff: StaffEntity,
    strings: Strings,
    payroll: PayrollResult,
    markAttendanceState: MutableState<StaffEntity?>,
    payForState: MutableState<StaffEntity?>,
    editingState: MutableState<StaffEntity?>,
    showEditorState: MutableState<Boolean>,
    deletingState: MutableState<StaffEntity?>,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = staff.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // A blank role falls back to the generic staff label, so the subtitle never starts
            // with an empty role.
            val role = staff.role.ifBlank { strings.get("nav.staff") }
            // Only the exact value "DAY" selects per-day wording; any other pay type, including an
            // unexpected one, is shown as per month.
            val payType = strings.get(if (staff.payType == "DAY") "staff.perDay" else "staff.perMonth")
            Text(text = "$role \u2022 $payType", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
        }
        // Inactive staff get a dash in red instead of a localized label.
        StatusPill(if (staff.active) strings.get("active") else "\u2014", if (staff.active) posGreen else negRed)
    }
    Spacer(modifier = Modifier.height(6.dp))
    // The rate label uses the same "DAY" test, so the one rate field reads as a daily rate for
    // day-paid staff and as a monthly amount for everyone else.
    InfoRow(if (staff.payType == "DAY") strings.get("staff.dailyRate") else strings.get("staff.monthly"), Money.format(staff.rate, staff.currencyCode))
    if (staff.payType == "DAY") {
        // The worked-days row appears only for day-paid staff.
        InfoRow(strings.get("staff.days"), payroll.workedDays.toString())
    }
    InfoRow(strings.get("staff.allowance"), Money.format(staff.allowance, staff.currencyCode))
    InfoRow(strings.get("staff.earned"), Money.format(payroll.earned, staff.currencyCode))
    InfoRow(strings.get("staff.advances"), Money.format(payroll.advancesAndPayments, staff.currencyCode))
    // Any positive balance still owed is shown in red; zero or a negative balance is shown in
    // green.
    InfoRow(strings.get("staff.owed"), Money.format(payroll.balanceOwed, staff.currencyCode), if (payroll.balanceOwed > 0) negRed else posGreen)
    Spacer(modifier = Modifier.height(4.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.Top) {
        // remember keyed on staff keeps the same click lambda across recompositions until the
        // staff object changes, so the chip is not handed a new callback on every pass.
        AssistChip(onClick = remember(staff) { { markAttendanceState.value = staff } }, label = { Text(strings.get("staff.attendance")) }, leadingIcon = { Icon(Icons.Default.CheckCircle, contentDescription = null) })
        AssistChip(onClick = remember(staff) { { payForState.value = staff } }, label = { Text(strings.get("staff.pay")) }, leadingIcon = { Icon(Icons.Default.ShoppingCart, contentDescription = null) })
        // Both states are set in one click, so whatever shows the editor already has this staff
        // member when showEditorState turns true.
        IconButton(onClick = remember(staff) { { editingState.value = staff; showEditorState.value = true } }) { Icon(Icons.Default.Edit, contentDescription = null) }
        // Only records which staff member to delete; nothing is removed here.
        IconButton(onClick = remember(staff) { { deletingState.value = staff } }) { Icon(Icons.Default.Delete, contentDescription = null) }
    }
}
