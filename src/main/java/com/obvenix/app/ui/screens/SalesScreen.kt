/*
 * Shows the sales list with paid-in and debt totals, a status filter, and dialogs to add, edit,
 * pay toward or delete a sale, or to send a payment reminder. SalesScreen collects the view
 * model's sales, stock, currency and logged phone as state, and keeps the editor, payment and
 * delete dialogs open or shut through remembered MutableState holders. It hands those holders to
 * SalesListContent, and SalesCardContent takes the same holders, so a card button sets one of them
 * and the screen recomposes to show the matching dialog. SaleEditor works out the total and status
 * from its text fields and returns a copied SaleEntity, which the screen adds when its id is 0 and
 * updates otherwise. The payment and delete dialogs call the view model and then clear their
 * holder, which closes them.
 */
package com.obvenix.app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvenix.app.core.DateUtil
import com.obvenix.app.core.localStrings
import com.obvenix.app.core.Money
import com.obvenix.app.core.Strings
import com.obvenix.app.data.SaleEntity
import com.obvenix.app.data.StockItemEntity
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.components.ConfirmDialog
import com.obvenix.app.ui.components.DatePickerField
import com.obvenix.app.ui.components.DropdownField
import com.obvenix.app.ui.components.EmptyState
import com.obvenix.app.ui.components.LabeledTextField
import com.obvenix.app.ui.components.NumberField
import com.obvenix.app.ui.components.SectionCard
import com.obvenix.app.ui.components.StatCard
import com.obvenix.app.ui.components.StatusPill
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGreen
import com.obvenix.app.ui.theme.negRed
import com.obvenix.app.ui.theme.posGreen

/**
 * The dialog states are kept as State objects, not only as delegated vars, so that the same
 * holders can go to SalesListContent and be written by card buttons.
 */
@Composable
fun SalesScreen(vm: AppViewModel) {
    val S = localStrings.current
    val sales by vm.sales.collectAsState()
    val stock by vm.stockItems.collectAsState()
    val currencyState = vm.currencyCode.collectAsState()
    val currency by currencyState
    val owner by vm.loggedPhone.collectAsState()
    val context = LocalContext.current
    // Holds "ALL", "PAID", "PARTIAL" or "UNPAID". Any value other than the three statuses falls
    // through to the full list below.
    var filter by remember { mutableStateOf("ALL") }
    // With editing null and showEditor true, the editor opens blank for a new sale. A non-null
    // editing opens it filled from that sale.
    val showEditorState = remember { mutableStateOf(false) }
    var showEditor by showEditorState
    val editingState = remember { mutableStateOf<SaleEntity?>(null) }
    var editing by editingState
    // A non-null paying or deleting value opens the payment dialog or the delete confirmation for
    // that sale, and setting it back to null closes the dialog.
    val payingState = remember { mutableStateOf<SaleEntity?>(null) }
    var paying by payingState
    val deletingState = remember { mutableStateOf<SaleEntity?>(null) }
    var deleting by deletingState

    val filtered = when (filter) {
        "PAID", "PARTIAL", "UNPAID" -> sales.filter { it.status == filter }
        else -> sales
    }
    // Debt and paid-in are summed over all sales in the screen currency, not just the filtered
    // list. Each unpaid or partial sale adds total − amountPaid.
    val debt = sales.filter { it.status != "PAID" && it.currencyCode == currency }.sumOf { it.total - it.amountPaid }
    // Paid-in counts every status but only the screen currency. With USD as the currency, a USD
    // sale of 500 with 200 paid and a PAID USD sale of 300 give paid = 500 and debt = 300, and
    // sales in other currencies drop out of both cards.
    val paid = sales.filter { it.currencyCode == currency }.sumOf { it.amountPaid }
    // Boxes are counted over every sale, whatever its currency or the chosen filter, for the top
    // bar subtitle.
    val sold = sales.sumOf { it.boxes }

    // The add button clears editing before it opens the editor, so the form never starts from the
    // last sale that was edited.
    Scaffold(
        topBar = { ModuleBar(S["sales.title"], "$sold ${S["sales.boxesSold"]}") },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { editing = null; showEditor = true },
                icon = { Icon(Icons.Default.Add, null) },
                text = { Text(S["sales.add"]) },
                containerColor = brandGreen, contentColor = brandCream,
            )
        },
    ) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            Row(
                Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                StatCard(S["sales.paidIn"], Money.format(paid, currency), posGreen, Modifier.weight(1f))
                StatCard(S["sales.debt"], Money.format(debt, currency), negRed, Modifier.weight(1f))
            }
            // The selected index is the filter's position in a list in the same order as the tabs
            // built below, so the two lists must keep one order.
            ScrollableTabRow(
                selectedTabIndex = listOf("ALL", "PAID", "PARTIAL", "UNPAID").indexOf(filter),
                containerColor = brandCream,
                edgePadding = 12.dp,
            ) {
                listOf(
                    "ALL" to S["sales.filter.all"],
                    "PAID" to S["sales.filter.paid"],
                    "PARTIAL" to S["sales.filter.partial"],
                    "UNPAID" to S["sales.filter.unpaid"],
                ).forEach { (k, label) ->
                    Tab(selected = filter == k, onClick = { filter = k },
                        text = { Text(label, maxLines = 1) })
                }
            }
            // The empty message sits above the list, and the LazyColumn is still composed, only
            // with no rows.
            if (filtered.isEmpty()) EmptyState(S["sales.empty"])
            LazyColumn(
                Modifier.padding(horizontal = 12.dp),
                content = SalesListContent(filtered, S, payingState, context, currencyState, editingState, showEditorState, deletingState),
            )
        }
    }

    // The editor leaves composition when it closes, so its remembered fields start over from
    // existing or the defaults each time it opens.
    if (showEditor) {
        // A new sale keeps the id of 0 given by SaleEntity's defaults, which is how onSave tells
        // adding from updating.
        SaleEditor(
            existing = editing,
            stock = stock,
            defCurrency = currency,
            owner = owner.orEmpty(),
            onDismiss = { showEditor = false },
            onSave = {
                if (it.id == 0L) vm.addSale(it) else vm.updateSale(it)
                showEditor = false
            },
        )
    }
    // The payment is recorded first and then paying is cleared, so the dialog closes only after a
    // payment has been accepted.
    paying?.let { sale ->
        PaymentDialog(
            sale, currency,
            onDismiss = { paying = null },
            onPay = { amount -> vm.recordSalePayment(sale, amount); paying = null },
        )
    }
    // The title joins the delete word with the customer's name, so the user can see which sale
    // goes.
    deleting?.let { sale ->
        ConfirmDialog(
            title = "${S["delete"]} — ${sale.customerName}",
            message = S["deleteConfirm"],
            onConfirm = { vm.deleteSale(sale); deleting = null },
            onDismiss = { deleting = null },
        )
    }
}

/**
 * One sale card: customer and status, the figures, the due date, and the pay / remind / edit /
 * delete actions. statusColor is the status colour and overdue marks an unpaid sale past its due
 * date.
 */
@Composable
internal fun SalesCardContent(
    S: Strings,
    sale: SaleEntity,
    statusColor: Color,
    overdue: Boolean,
    paying: MutableState<SaleEntity?>,
    context: Context,
    currency: State<String>,
    editing: MutableState<SaleEntity?>,
    showEditor: MutableState<Boolean>,
    deleting: MutableState<SaleEntity?>,
) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(sale.customerName, Modifier.weight(1f), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // The raw status code is looked up in S.map for a label, and the code itself is shown when
        // no entry exists.
        StatusPill(S.map[sale.status] ?: sale.status, statusColor)
    }
    // bal is what is still owed. Zero or less counts as settled for the text, colours and buttons
    // below. For example, total 1000 with 400 paid gives bal 600, shown as debt in negRed with the
    // pay and remind buttons.
    val bal = sale.total - sale.amountPaid
    Text("${S["sales.product"]}: ${sale.productName} (${sale.category})",
        style = MaterialTheme.typography.bodySmall)
    // Shows boxes × unit price − discount = total, each formatted in the sale's own currency and
    // not the screen currency.
    Text("${sale.boxes} ${S["stock.boxes"]} × ${Money.format(sale.unitPrice, sale.currencyCode)}" +
        " − ${Money.format(sale.discount, sale.currencyCode)}  =  ${Money.format(sale.total, sale.currencyCode)}",
        style = MaterialTheme.typography.bodySmall)
    Text("${S["sales.paidIn"]}: ${Money.format(sale.amountPaid, sale.currencyCode)}",
        style = MaterialTheme.typography.bodySmall)
    Text(if (bal > 0) "${S["sales.debt"]}: ${Money.format(bal, sale.currencyCode)}"
        else S["paid"],
        fontWeight = FontWeight.Bold,
        color = if (bal > 0) negRed else posGreen)
    sale.dueDate?.let {
        // Days left until the due date, as a fraction. A due date 36 hours
        // ahead gives 1.5, and a past one gives a negative value.
        val remaining = (it - System.currentTimeMillis()) / DateUtil.DAY.toDouble()
        // The checks go in order: settled first, then overdue as given by the caller, then three
        // days or fewer left, then neutral. A sale owing 100 that falls due in 2.5 days and is not
        // overdue gets the fixed warning colour and the due-soon text with a relative time.
        val color = when {
            bal <= 0 -> posGreen
            overdue -> negRed
            remaining <= 3 -> Color(0xFFF9A825)
            else -> MaterialTheme.colorScheme.onSurfaceVariant
        }
        val text = when {
            // A settled sale still shows its due date, followed by the no-due string.
            bal <= 0 -> "${S["sales.due"]} ${DateUtil.formatDate(it)} — ${S["sales.noDue"]}"
            overdue -> "${S["sales.dueExceeded"]} • ${DateUtil.formatDate(it)}"
            remaining <= 3 -> "${S["sales.dueSoon"]} • ${DateUtil.relative(it)}"
            else -> "${S["sales.due"]} ${DateUtil.formatDate(it)}"
        }
        // The text is bold when fewer than three days remain, and past dates count too. This test
        // ignores bal, so a settled sale with a near date is also bold.
        Text(text,
            color = color,
            fontWeight = if (remaining < 3 || remaining < 0) FontWeight.Bold else FontWeight.Normal)
    }
    // The note line appears only when the note has non-blank text.
    if (sale.note.isNotBlank()) Text(sale.note, style = MaterialTheme.typography.bodySmall)
    Spacer(Modifier.height(6.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Pay and remind appear only while something is owed, and edit and delete are always
        // shown.
        if (bal > 0) {
            TextButton(onClick = { paying.value = sale }) { Text(S["sales.pay"]) }
            IconButton(onClick = { sendWhatsapp(context, sale, currency.value) }) {
                Icon(Icons.Default.Send, S["sales.remind"], tint = brandGreen)
            }
        }
        // editing is set before showEditor, so the editor opens already filled from this sale.
        TextButton(onClick = { editing.value = sale; showEditor.value = true }) { Text(S["edit"]) }
        IconButton(onClick = { deleting.value = sale }) {
            Icon(Icons.Default.Delete, S["delete"], tint = negRed)
        }
    }
}

/**
 * Full-screen form for a new or existing sale. Every field starts from existing or a default, and
 * the numbers are kept as strings so the user can type freely; they are parsed again on each
 * recomposition.
 */
@Composable
private fun SaleEditor(
    existing: SaleEntity?,
    stock: List<StockItemEntity>,
    defCurrency: String,
    owner: String,
    onDismiss: () -> Unit,
    onSave: (SaleEntity) -> Unit,
) {
    val S = localStrings.current
    var customer by remember { mutableStateOf(existing?.customerName ?: "") }
    var phone by remember { mutableStateOf(existing?.customerPhone ?: "") }
    // Picks the stock entry whose id matches the sale's itemId, and stays null for a new sale or
    // when nothing matches, which shows as the manual-product option.
    var stockItem by remember { mutableStateOf(stock.firstOrNull { it.id == existing?.itemId }) }
    var product by remember { mutableStateOf(existing?.productName ?: "") }
    // A new sale defaults to "Wholesale", one of the three category dropdown options.
    var category by remember { mutableStateOf(existing?.category ?: "Wholesale") }
    var boxes by remember { mutableStateOf((existing?.boxes ?: 0).toString()) }
    var unitPrice by remember { mutableStateOf((existing?.unitPrice ?: 0).toString()) }
    var discount by remember { mutableStateOf((existing?.discount ?: 0).toString()) }
    var paid by remember { mutableStateOf((existing?.amountPaid ?: 0).toString()) }
    var currency by remember { mutableStateOf(existing?.currencyCode ?: defCurrency) }
    var dueSet by remember { mutableStateOf(existing?.dueDate != null) }
    // A new sale starts with a due date of now, but the date is saved only when dueSet is checked.
    var dueDate by remember { mutableStateOf(existing?.dueDate ?: System.currentTimeMillis()) }
    var note by remember { mutableStateOf(existing?.note ?: "") }

    // Empty or unparseable input counts as 0, so "abc" boxes gives box = 0.
    val box = boxes.toLongOrNull() ?: 0
    val price = unitPrice.toLongOrNull() ?: 0
    val disc = discount.toLongOrNull() ?: 0
    val paidNum = paid.toLongOrNull() ?: 0
    // The total is clamped at 0. For example, 10 boxes × 50 − 100 gives 400, while a discount of
    // 600 gives 0 rather than −100.
    val total = (box * price - disc).coerceAtLeast(0)
    // PAID needs a positive total. With total 400, paying 400 gives PAID, 150 gives PARTIAL and 0
    // gives UNPAID. With total 0, paying 50 gives PARTIAL.
    val status = when {
        paidNum >= total && total > 0 -> "PAID"
        paidNum > 0 -> "PARTIAL"
        else -> "UNPAID"
    }

    FullScreenDialog(
        title = S[if (existing == null) "sales.newSale" else "sales.editSale"],
        onDismiss = onDismiss,
        onSave = {
            if (customer.isNotBlank()) {
                // Save does nothing while the customer is blank, and the form stays open. A new
                // sale starts from a base with an empty name, while an existing one keeps its id
                // and any fields not listed here, so it is updated.
                val base = existing ?: SaleEntity(ownerPhone = owner, customerName = "")
                // Amount paid is capped at the total, so paying 500 on a total of 400 stores 400.
                // The due date is dropped when it is unchecked or the sale is PAID, and a blank
                // product falls back to the stock item's name.
                onSave(
                    base.copy(
                        ownerPhone = owner,
                        customerName = customer.trim(),
                        customerPhone = phone.trim(),
                        itemId = stockItem?.id,
                        productName = product.ifBlank { stockItem?.name.orEmpty() }.trim(),
                        category = category,
                        boxes = box,
                        unitPrice = price,
                        discount = disc,
                        total = total,
                        amountPaid = paidNum.coerceAtMost(total),
                        status = status,
                        currencyCode = currency,
                        dueDate = if (dueSet && status != "PAID") dueDate else null,
                        note = note.trim(),
                    ),
                )
            }
        },
    ) {
        LabeledTextField(customer, { customer = it }, "${S["sales.customer"]} *")
        LabeledTextField(phone, { phone = it }, S["sales.custPhone"])
        // The dropdown appears only when there is stock, and its first option, null, means a
        // product typed by hand.
        if (stock.isNotEmpty()) {
            DropdownField(
                label = S["sales.fromStock"],
                options = listOf(null) + stock,
                selected = stockItem,
                optionLabel = { it?.name ?: S["sales.manualProduct"] },
                onSelect = {
                    stockItem = it
                    if (it != null) {
                        // Choosing a stock item overwrites the product name and unit price with
                        // the item's name and sellPrice. Choosing the manual option leaves both as
                        // they are.
                        product = it.name
                        unitPrice = it.sellPrice.toString()
                    }
                },
            )
        }
        LabeledTextField(product, { product = it }, S["sales.product"])
        DropdownField(S["category"], listOf("Wholesale", "Retail", "Other"), category,
            optionLabel = { it }, onSelect = { category = it })
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField(boxes, { boxes = it }, S["sales.boxes"], Modifier.weight(1f))
            NumberField(unitPrice, { unitPrice = it }, S["sales.unitPrice"], Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField(discount, { discount = it }, S["sales.discount"], Modifier.weight(1f))
            Box(Modifier.weight(1f)) { CurrencyDropdown(currency) { currency = it } }
        }
        // The summary is worked out again from the current fields on each recomposition, before
        // anything is saved.
        SectionCard {
            Text("${S["sales.total"]}: ${Money.format(total, currency)}", fontWeight = FontWeight.Bold)
            Text(S.map[status] ?: status,
                fontWeight = FontWeight.Bold,
                color = if (status != "PAID") negRed else posGreen)
        }
        NumberField(paid, { paid = it }, S["sales.paidNow"])
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = dueSet, onCheckedChange = { dueSet = it })
            Text(S["sales.setDue"])
        }
        // Unchecking hides the picker but keeps dueDate, and save drops the date while dueSet is
        // false.
        if (dueSet) DatePickerField(S["sales.due"], dueDate) { dueDate = it }
        LabeledTextField(note, { note = it }, S["note"], singleLine = false)
    }
}

@Composable
private fun PaymentDialog(
    sale: SaleEntity,
    currency: String,
    onDismiss: () -> Unit,
    onPay: (Long) -> Unit,
) {
    val S = localStrings.current
    // Only a whole positive number is accepted on confirm. "250" calls onPay(250), while "", "0",
    // "-5" or "2.5" do nothing and leave the dialog open.
    var amount by remember { mutableStateOf("") }
    val balance = sale.total - sale.amountPaid
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(S["sales.recordPayment"]) },
        text = {
            Column {
                // The outstanding balance is formatted in the sale's own currency.
                Text("${sale.customerName} — ${S["balance"]} ${Money.format(balance, sale.currencyCode)}")
                NumberField(amount, { amount = it }, S["sales.received"])
            }
        },
        confirmButton = {
            TextButton(onClick = {
                amount.toLongOrNull()?.let { if (it > 0) onPay(it) }
            }) { Text(S["save"]) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(S["cancel"]) } },
    )
}

/**
 * Opens WhatsApp with a pre-filled payment reminder.
 */
private fun sendWhatsapp(context: Context, sale: SaleEntity, currency: String) {
    val balance = sale.total - sale.amountPaid
    // The balance is formatted in the sale's currency, and the due-date clause is added only when
    // the sale has a due date.
    val msg = "Hello ${sale.customerName}, this is SUNRISE TRADERS. Kindly note your balance of " +
        Money.format(balance, sale.currencyCode) +
        (sale.dueDate?.let { " due on ${DateUtil.formatDate(it)}" } ?: "") +
        ". Thank you."
    // Keeps only the digits, so "+44 20-7" becomes "44207".
    val phone = sale.customerPhone.filter { it.isDigit() }
    // Uri.encode escapes the spaces and punctuation of the message so that it travels intact as a
    // query parameter.
    val uri = Uri.parse("https://wa.me/$phone?text=${Uri.encode(msg)}")
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context passed in is not an
    // Activity.
    context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
