/*
 * Shows the staff register for the logged-in owner: a payable total, the member list, and dialogs
 * to add or edit a member, mark attendance, record a payment, or delete. Staff, attendance,
 * payments, screen currency and logged phone are collected from the view model as Compose state.
 * Five remembered state holders decide which dialog is open. Each dialog's save callback builds an
 * entity stamped with the logged phone, passes it to the view model, then clears its holder, which
 * closes the dialog.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvenix.app.core.Money
import com.obvenix.app.core.Payroll
import com.obvenix.app.core.localStrings
import com.obvenix.app.data.AttendanceEntity
import com.obvenix.app.data.StaffEntity
import com.obvenix.app.data.StaffPaymentEntity
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.components.ConfirmDialog
import com.obvenix.app.ui.components.DatePickerField
import com.obvenix.app.ui.components.DropdownField
import com.obvenix.app.ui.components.EmptyState
import com.obvenix.app.ui.components.LabeledTextField
import com.obvenix.app.ui.components.NumberField
import com.obvenix.app.ui.components.PhotoPickerBox
import com.obvenix.app.ui.components.StatCard
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGreen
import com.obvenix.app.ui.theme.warnAmber
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun StaffScreen(vm: AppViewModel) {
    val s = localStrings.current
    // The raw State holders for staff, attendance and payments are kept alongside the delegated
    // values so they can be handed to StaffListContent unwrapped, together with the dialog
    // holders.
    val staffState = vm.staff.collectAsState()
    val staff by staffState
    val attendanceState = vm.attendance.collectAsState()
    val attendance by attendanceState
    val paymentsState = vm.staffPayments.collectAsState()
    val payments by paymentsState
    val currency by vm.currencyCode.collectAsState()
    val phone by vm.loggedPhone.collectAsState()
    // The editor flag and the editing member work as a pair: the add button clears editing and
    // raises the flag, so an open editor with null editing means a new member.
    val editorState = remember { mutableStateOf(false) }
    var editor by editorState
    val editingState = remember { mutableStateOf<StaffEntity?>(null) }
    var editing by editingState
    val attendForState = remember { mutableStateOf<StaffEntity?>(null) }
    var attendFor by attendForState
    val payForState = remember { mutableStateOf<StaffEntity?>(null) }
    var payFor by payForState
    val deletingState = remember { mutableStateOf<StaffEntity?>(null) }
    var deleting by deletingState
    // Only active members paid in the screen currency count toward the payable total, while the
    // list below still shows every member's balance, each in the member's own currency.
    val totalPayable = staff.filter { it.active && it.currencyCode == currency }.sumOf { Payroll.compute(it, attendance, payments).balanceOwed }
    Scaffold(
        topBar = { ModuleBar(s.get("staff.title"), "${staff.count { it.active }} ${s.get("staff.active")}") },
        floatingActionButton = { ExtendedFloatingActionButton(onClick = { editing = null; editor = true }, containerColor = brandGreen, contentColor = brandCream, text = { Text(s.get("staff.new")) }, icon = { Icon(Icons.Default.Add, null) }) }
    ) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            // The total is formatted in the screen currency, matching the filter that built it.
            Box(Modifier.padding(12.dp)) { StatCard(s.get("staff.payable"), Money.format(totalPayable, currency), warnAmber, Modifier.fillMaxWidth()) }
            // The empty-state message is shown above the list, and the LazyColumn is still
            // composed with no items.
            if (staff.isEmpty()) EmptyState(s.get("staff.empty"))
            LazyColumn(
                Modifier.padding(horizontal = 12.dp),
                content = StaffListContent(staffState, attendanceState, paymentsState, s, attendForState, payForState, editingState, editorState, deletingState),
            )
        }
    }
    if (editor) {
        StaffEditor(editing, currency, phone ?: "", { editor = false }) {
            // An id of 0 is treated as a member not yet stored, so it is added. Any other id
            // updates the existing row.
            if (it.id == 0L) vm.addStaff(it) else vm.updateStaff(it)
            editor = false
        }
    }
    // A non-null attendFor opens the dialog for that member. Saving records one date and status
    // for that member's id, then clears the holder.
    attendFor?.let { m ->
        AttendanceDialog(m, { attendFor = null }) { dateKey, status ->
            vm.setAttendance(AttendanceEntity(ownerPhone = phone ?: "", staffId = m.id, dateKey = dateKey, status = status))
            attendFor = null
        }
    }
    // A payment is recorded against the member's id with the amount, type and note exactly as the
    // dialog returns them, then the dialog closes.
    payFor?.let { m ->
        StaffPaymentDialog(m, { payFor = null }) { amount, type, note ->
            vm.addStaffPayment(StaffPaymentEntity(ownerPhone = phone ?: "", staffId = m.id, amount = amount, type = type, note = note))
            payFor = null
        }
    }
    // Confirming deletes the member and clears the holder; cancelling only clears it.
    deleting?.let { m -> ConfirmDialog("${s.get("delete")} — ${m.name}", s.get("deleteConfirm"), { vm.deleteStaff(m); deleting = null }, { deleting = null }) }
}

/**
 * Full-screen form for a new or existing member. Each field is seeded once from the existing
 * member, or from defaults: DAY pay, rate 0, allowance 0, the screen currency, active. The
 * remembered values have no keys, so they are re-seeded only when the editor leaves composition
 * and opens again.
 */
@Composable
private fun StaffEditor(
    existing: StaffEntity?,
    defCurrency: String,
    owner: String,
    onDismiss: () -> Unit,
    onSave: (StaffEntity) -> Unit
) {
    val s = localStrings.current
    var name by remember { mutableStateOf(existing?.name ?: "") }
    var role by remember { mutableStateOf(existing?.role ?: "") }
    var staffPhone by remember { mutableStateOf(existing?.phone ?: "") }
    var payType by remember { mutableStateOf(existing?.payType ?: "DAY") }
    // Rate and allowance are edited as text. On save, anything that does not parse as a Long
    // becomes 0, so "12a" is stored as 0 rather than rejected.
    var rate by remember { mutableStateOf((existing?.rate ?: 0L).toString()) }
    var allowance by remember { mutableStateOf(existing?.allowance?.toString() ?: "0") }
    var currency by remember { mutableStateOf(existing?.currencyCode ?: defCurrency) }
    var active by remember { mutableStateOf(existing?.active ?: true) }
    var note by remember { mutableStateOf(existing?.note ?: "") }
    var photo by remember { mutableStateOf(existing?.photoUri) }
    FullScreenDialog(
        s.get(if (existing == null) "staff.new" else "staff.editStaff"),
        onDismiss,
        {
            // A blank name makes save do nothing, and the dialog stays open.
            if (name.isBlank()) return@FullScreenDialog
            // Copying from the existing member keeps its id and any fields the form does not edit.
            // A new member starts from a fresh entity, so the id check in StaffScreen takes the
            // add path.
            val base = existing ?: StaffEntity(ownerPhone = owner, name = "")
            onSave(base.copy(ownerPhone = owner, name = name.trim(), role = role.trim(), phone = staffPhone.trim(), photoUri = photo,
                payType = payType, rate = rate.toLongOrNull() ?: 0, allowance = allowance.toLongOrNull() ?: 0,
                currencyCode = currency, active = active, note = note.trim()))
        }
    ) {
        PhotoPickerBox(photo) { photo = it }
        LabeledTextField(name, { name = it }, s.get("staff.fullName") + " *")
        LabeledTextField(role, { role = it }, s.get("staff.role"))
        LabeledTextField(staffPhone, { staffPhone = it }, s.get("phone"))
        // The pay type is DAY or MONTH. It only changes the label of the rate field below, between
        // daily rate and monthly.
        DropdownField(s.get("staff.payType"), listOf("DAY", "MONTH"), payType, { s.get(it) }) { payType = it }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField(rate, { rate = it }, s.get(if (payType == "DAY") "staff.dailyRate" else "staff.monthly"), Modifier.weight(1.4f))
            Box(Modifier.weight(1f)) { CurrencyDropdown(currency, { currency = it }) }
        }
        NumberField(allowance, { allowance = it }, s.get("staff.allowance"))
        Row(verticalAlignment = Alignment.CenterVertically) { Switch(active, { active = it }); Spacer(Modifier.width(8.dp)); Text(s.get("active")) }
        LabeledTextField(note, { note = it }, s.get("note"), singleLine = false)
    }
}

/**
 * Records one attendance mark. The date is held as epoch milliseconds and starts at the current
 * time.
 */
@Composable
private fun AttendanceDialog(
    staff: StaffEntity,
    onDismiss: () -> Unit,
    onSave: (String, String) -> Unit
) {
    val s = localStrings.current
    var date by remember { mutableStateOf(System.currentTimeMillis()) }
    // Status is one of PRESENT, HALF, ABSENT or LEAVE and defaults to PRESENT. The raw code is
    // passed to onSave, while the dropdown shows its localized label.
    var status by remember { mutableStateOf("PRESENT") }
    // The date key is formatted as yyyy-MM-dd with Locale.US, so its digits and layout do not
    // depend on the device locale. A mark on 5 March of some year gives a key like 2024-03-05.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onSave(SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(date)), status) }) { Text(s.get("save")) } },
        dismissButton = { TextButton(onDismiss) { Text(s.get("cancel")) } },
        title = { Text("${s.get("staff.attendance")} — ${staff.name}") },
        text = {
            Column {
                DatePickerField(s.get("date"), date, { date = it })
                DropdownField(s.get("status"), listOf("PRESENT", "HALF", "ABSENT", "LEAVE"), status, { s.get(it) }) { status = it }
            }
        }
    )
}

/**
 * Records one payment entry of type PAYMENT, ADVANCE, BONUS or DEDUCTION, defaulting to PAYMENT.
 */
@Composable
private fun StaffPaymentDialog(
    staff: StaffEntity,
    onDismiss: () -> Unit,
    onSave: (Long, String, String) -> Unit
) {
    val s = localStrings.current
    var amount by remember { mutableStateOf("") }
    var type by remember { mutableStateOf("PAYMENT") }
    var note by remember { mutableStateOf("") }
    // Save has no validation. An empty or non-numeric amount is sent as 0, and the note is passed
    // untrimmed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onSave(amount.toLongOrNull() ?: 0, type, note) }) { Text(s.get("save")) } },
        dismissButton = { TextButton(onDismiss) { Text(s.get("cancel")) } },
        title = { Text("${s.get("staff.pay")} — ${staff.name}") },
        text = {
            Column {
                DropdownField(s.get("staff.paymentType"), listOf("PAYMENT", "ADVANCE", "BONUS", "DEDUCTION"), type, { s.get(it) }) { type = it }
                NumberField(amount, { amount = it }, s.get("amount"))
                LabeledTextField(note, { note = it }, s.get("note"))
            }
        }
    )
}
