/*
 * Shows a two-tab ledger of expense and income entries read from AppViewModel flows, with totals,
 * add/edit editors and delete confirmations. FinanceScreen collects the lists, the base currency
 * and the logged-in phone as state. Tapping the floating button or a list card sets an edit target
 * and a show flag, and the matching editor below is composed while that flag is true. The editor
 * builds an entity from its fields and hands it back through onSave, where an id of 0L goes to the
 * add method and any other id to the update method. Deletion goes through a nullable pending entry
 * that drives a ConfirmDialog until it is confirmed or dismissed.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvenix.app.core.Currencies
import com.obvenix.app.core.localStrings
import com.obvenix.app.core.Money
import com.obvenix.app.data.ExpenseEntity
import com.obvenix.app.data.IncomeEntity
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.components.ConfirmDialog
import com.obvenix.app.ui.components.DatePickerField
import com.obvenix.app.ui.components.DropdownField
import com.obvenix.app.ui.components.EmptyState
import com.obvenix.app.ui.components.LabeledTextField
import com.obvenix.app.ui.components.NumberField
import com.obvenix.app.ui.components.StatCard
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGreen
import com.obvenix.app.ui.theme.negRed
import com.obvenix.app.ui.theme.posGreen

/**
 * These names are stored as-is in the entities and shown as raw text through the { it } label
 * mapper passed to DropdownField; for new entries the editors default to the first item of each
 * list.
 */
private val EXPENSE_CATS = listOf("Raw materials", "Packaging", "Transport", "Utilities", "Rent", "Wages", "Marketing", "General")
private val INCOME_CATS = listOf("Sales", "Wholesale", "Other")
private val PAY_METHODS = listOf("Cash", "Mobile Money", "Bank")

/** Finance — expenses/income ledger with per-entry currency. */
@Composable
fun FinanceScreen(vm: AppViewModel) {
    val s = localStrings.current
    var tab by remember { mutableStateOf(0) } // 0 expenses, 1 income
    val expenses by vm.expenses.collectAsState()
    // The income list and the income edit, show and delete flags are kept as State holders, not
    // only as delegates, because the holders themselves are passed to IncomeLazyColumnContent.
    val incomesState = vm.incomes.collectAsState()
    val incomes by incomesState
    val base by vm.currencyCode.collectAsState()
    val owner by vm.loggedPhone.collectAsState()

    var editExpense by remember { mutableStateOf<ExpenseEntity?>(null) }
    var showExpense by remember { mutableStateOf(false) }
    val editIncomeState = remember { mutableStateOf<IncomeEntity?>(null) }
    var editIncome by editIncomeState
    val showIncomeState = remember { mutableStateOf(false) }
    var showIncome by showIncomeState
    var deleteExpense by remember { mutableStateOf<ExpenseEntity?>(null) }
    val deleteIncomeState = remember { mutableStateOf<IncomeEntity?>(null) }
    var deleteIncome by deleteIncomeState

    // The totals are shown in the base currency, so only entries in it are added; no exchange
    // rates exist to convert the others.
    val totalExp = expenses.filter { it.currencyCode == base }.sumOf { it.amount }
    // With base "USD", expenses of 100 USD and 50 EUR give totalExp = 100, while the EUR entry
    // still appears in the list under its own code.
    val totalInc = incomes.filter { it.currencyCode == base }.sumOf { it.amount }

    // The floating button acts on the current tab and clears the edit target first, so the editor
    // opens empty rather than with the last entry that was edited.
    Scaffold(
        topBar = { ModuleBar(s["fin.title"], s["fin.subtitle"]) },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                text = { Text(if (tab == 0) s["fin.addExp"] else s["fin.addInc"]) },
                icon = { Icon(Icons.Default.Add, null) },
                onClick = {
                    if (tab == 0) { editExpense = null; showExpense = true }
                    else { editIncome = null; showIncome = true }
                },
                containerColor = brandGreen, contentColor = brandCream,
            )
        },
    ) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            TabRow(selectedTabIndex = tab, containerColor = brandCream) {
                // The indices from forEachIndexed match the tab values 0 and 1 that are checked
                // elsewhere in this screen.
                listOf(s["fin.expenses"], s["fin.income"]).forEachIndexed { i, label ->
                    Tab(selected = tab == i, onClick = { tab = i },
                        text = { Text(label, fontWeight = if (tab == i) FontWeight.Bold else FontWeight.Normal) })
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Both cards format their totals in the base currency, since the totals only
                // include entries in that currency.
                StatCard(s["fin.totalExp"], Money.format(totalExp, base), negRed, Modifier.weight(1f))
                StatCard(s["fin.totalInc"], Money.format(totalInc, base), posGreen, Modifier.weight(1f))
            }

            if (tab == 0) {
                if (expenses.isEmpty()) EmptyState(s["fin.noExp"])
                LazyColumn(Modifier.padding(horizontal = 12.dp)) {
                    // Keying rows by entity id keeps each row's identity when entries are inserted
                    // or removed.
                    items(expenses, key = { it.id }) { e ->
                        ListCard(
                            title = e.title,
                            subtitle = "${e.category} · ${e.vendor} · ${formatDate(e.date)}",
                            trailing = Money.format(e.amount, e.currencyCode),
                            accent = negRed,
                            onEdit = { editExpense = e; showExpense = true },
                            onDelete = { deleteExpense = e },
                        )
                    }
                }
            } else {
                if (incomes.isEmpty()) EmptyState(s["fin.noInc"])
                LazyColumn(
                    Modifier.padding(horizontal = 12.dp),
                    content = IncomeLazyColumnContent(incomesState, s, editIncomeState, showIncomeState, deleteIncomeState),
                )
            }
        }
    }

    // The editor is in composition only while showExpense is true, so closing it drops its
    // remembered field state, and the next opening reads the chosen entry afresh.
    if (showExpense) {
        // An id of 0L is sent to addExpense and any other id to updateExpense. The flag is cleared
        // only after a save goes through.
        ExpenseEditor(editExpense, base, owner ?: "",
            onDismiss = { showExpense = false },
            onSave = { if (it.id == 0L) vm.addExpense(it) else vm.updateExpense(it); showExpense = false })
    }
    if (showIncome) {
        IncomeEditor(editIncome, base, owner ?: "",
            onDismiss = { showIncome = false },
            onSave = { if (it.id == 0L) vm.addIncome(it) else vm.updateIncome(it); showIncome = false })
    }
    // A non-null deleteExpense shows the confirmation. Both buttons reset it to null so the dialog
    // closes, but only confirm calls deleteExpense.
    deleteExpense?.let { e ->
        ConfirmDialog("${s["delete"]} — ${e.title}", s["deleteConfirm"],
            onConfirm = { vm.deleteExpense(e); deleteExpense = null }, onDismiss = { deleteExpense = null })
    }
    deleteIncome?.let { i ->
        ConfirmDialog("${s["delete"]} — ${i.source}", s["deleteConfirm"],
            onConfirm = { vm.deleteIncome(i); deleteIncome = null }, onDismiss = { deleteIncome = null })
    }
}

/**
 * Edits the given expense when e is non-null. Otherwise it starts a new one with the base
 * currency, the first category and payment method, and the current time. Fields are held as local
 * state until save, and a blank title makes save return without calling onSave, so the dialog
 * stays open.
 */
@Composable
private fun ExpenseEditor(
    e: ExpenseEntity?, baseCurrency: String, owner: String,
    onDismiss: () -> Unit, onSave: (ExpenseEntity) -> Unit,
) {
    val s = localStrings.current
    var title by remember { mutableStateOf(e?.title ?: "") }
    var category by remember { mutableStateOf(e?.category ?: "Raw materials") }
    // The amount is edited as text. On save, toLongOrNull turns input such as "12.5" or "" into
    // null, which is stored as 0, so only whole numbers keep their value.
    var amount by remember { mutableStateOf((e?.amount ?: 0L).toString()) }
    var currency by remember { mutableStateOf(e?.currencyCode ?: baseCurrency) }
    var method by remember { mutableStateOf(e?.paymentMethod ?: "Cash") }
    var vendor by remember { mutableStateOf(e?.vendor ?: "") }
    var note by remember { mutableStateOf(e?.note ?: "") }
    // The date is epoch milliseconds, taken from the entry or from the clock when the editor first
    // composes.
    var date by remember { mutableStateOf(e?.date ?: System.currentTimeMillis()) }

    // Copying from e keeps its id and any fields the form does not show. The copy then overwrites
    // ownerPhone and every edited field, trimming the free-text ones.
    FullScreenDialog(
        title = s[if (e == null) "fin.newExp" else "fin.editExp"],
        onDismiss = onDismiss,
        onSave = {
            if (title.isBlank()) return@FullScreenDialog
            onSave((e ?: ExpenseEntity(ownerPhone = owner, title = "")).copy(
                ownerPhone = owner, title = title.trim(), category = category,
                amount = amount.toLongOrNull() ?: 0L, currencyCode = currency,
                paymentMethod = method, vendor = vendor.trim(), note = note.trim(), date = date))
        },
    ) {
        LabeledTextField(title, { title = it }, "${s["fin.title_"]} *")
        DropdownField(s["category"], EXPENSE_CATS, category, { it }, { category = it })
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField(amount, { amount = it }, s["amount"], Modifier.weight(1.4f))
            // The Box supplies the weighted slot, since CurrencyDropdown takes no modifier.
            Box(Modifier.weight(1f)) { CurrencyDropdown(currency) { currency = it } }
        }
        DropdownField(s["fin.method"], PAY_METHODS, method, { it }, { method = it })
        LabeledTextField(vendor, { vendor = it }, s["fin.vendor"])
        DatePickerField(s["date"], date, { date = it })
        LabeledTextField(note, { note = it }, s["note"], singleLine = false)
    }
}

/**
 * Follows the same pattern as ExpenseEditor for income: source is the required field, there is no
 * vendor field, and the category defaults to "Sales".
 */
@Composable
private fun IncomeEditor(
    e: IncomeEntity?, baseCurrency: String, owner: String,
    onDismiss: () -> Unit, onSave: (IncomeEntity) -> Unit,
) {
    val s = localStrings.current
    var source by remember { mutableStateOf(e?.source ?: "") }
    var category by remember { mutableStateOf(e?.category ?: "Sales") }
    var amount by remember { mutableStateOf((e?.amount ?: 0L).toString()) }
    var currency by remember { mutableStateOf(e?.currencyCode ?: baseCurrency) }
    var method by remember { mutableStateOf(e?.paymentMethod ?: "Cash") }
    var note by remember { mutableStateOf(e?.note ?: "") }
    var date by remember { mutableStateOf(e?.date ?: System.currentTimeMillis()) }

    // A blank source returns before onSave, which leaves showIncome true so the dialog stays open
    // with its input.
    FullScreenDialog(
        title = s[if (e == null) "fin.newInc" else "fin.editInc"],
        onDismiss = onDismiss,
        onSave = {
            if (source.isBlank()) return@FullScreenDialog
            onSave((e ?: IncomeEntity(ownerPhone = owner, source = "")).copy(
                ownerPhone = owner, source = source.trim(), category = category,
                amount = amount.toLongOrNull() ?: 0L, currencyCode = currency,
                paymentMethod = method, note = note.trim(), date = date))
        },
    ) {
        LabeledTextField(source, { source = it }, "${s["fin.source"]} *")
        DropdownField(s["category"], INCOME_CATS, category, { it }, { category = it })
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField(amount, { amount = it }, s["amount"], Modifier.weight(1.4f))
            Box(Modifier.weight(1f)) { CurrencyDropdown(currency) { currency = it } }
        }
        DropdownField(s["fin.method"], PAY_METHODS, method, { it }, { method = it })
        DatePickerField(s["date"], date, { date = it })
        LabeledTextField(note, { note = it }, s["note"], singleLine = false)
    }
}

@Composable
fun CurrencyDropdown(selected: String, onSelect: (String) -> Unit) {
    // The options are every code in Currencies.ALL, in that list's order. The selected code is
    // passed through unchanged.
    val codes = Currencies.ALL.map { it.code }
    DropdownField("Currency", codes, selected, { it }, onSelect)
}
