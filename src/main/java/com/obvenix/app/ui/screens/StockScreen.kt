package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvenix.app.core.localStrings
import com.obvenix.app.data.StockItemEntity
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.components.ConfirmDialog
import com.obvenix.app.ui.components.DropdownField
import com.obvenix.app.ui.components.EmptyState
import com.obvenix.app.ui.components.LabeledTextField
import com.obvenix.app.ui.components.NumberField
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGreen

/** Stock: items sorted by name with search, add / edit, stock in / out, delete. */
@Composable
fun StockScreen(vm: AppViewModel) {
    val s = localStrings.current
    val items by vm.stockItems.collectAsState()
    val currency = vm.currencyCode.collectAsState()
    val owner by vm.loggedPhone.collectAsState()
    var query by remember { mutableStateOf("") }
    val showEditor = remember { mutableStateOf(false) }
    val editing = remember { mutableStateOf<StockItemEntity?>(null) }
    val moving = remember { mutableStateOf<StockItemEntity?>(null) }
    val deleting = remember { mutableStateOf<StockItemEntity?>(null) }
    val filtered = items.filter { it.name.contains(query.trim(), ignoreCase = true) }

    Scaffold(
        topBar = { ModuleBar(s["stock.title"], "${items.size} ${s["stock.itemsCount"]}") },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { editing.value = null; showEditor.value = true },
                icon = ComposableSingletonsStockScreenKt.addIcon,
                text = { Text(s["stock.newItem"]) },
                containerColor = brandGreen, contentColor = brandCream,
            )
        },
    ) { pad ->
        Column(Modifier.fillMaxSize().padding(pad)) {
            LabeledTextField(query, { query = it }, s["stock.search"], modifier = Modifier.fillMaxWidth().padding(12.dp))
            if (filtered.isEmpty()) EmptyState(s["stock.empty"])
            LazyColumn(
                Modifier.padding(horizontal = 12.dp),
                content = stockListContent(filtered, s, moving, editing, showEditor, deleting),
            )
        }
    }

    if (showEditor.value) {
        StockItemEditor(editing.value, currency.value, owner.orEmpty(), onDismiss = { showEditor.value = false }) {
            if (it.id == 0L) vm.addStockItem(it) else vm.updateStockItem(it)
            showEditor.value = false
        }
    }
    moving.value?.let { item ->
        StockMoveDialog(item, onDismiss = { moving.value = null }) { type, qty, reason, note ->
            vm.stockMove(item, type, qty, reason, note)
            moving.value = null
        }
    }
    deleting.value?.let { item ->
        ConfirmDialog("${s["delete"]} — ${item.name}", s["deleteConfirm"],
            onConfirm = { vm.deleteStockItem(item); deleting.value = null }, onDismiss = { deleting.value = null })
    }
}

@Composable
private fun StockItemEditor(
    existing: StockItemEntity?,
    defCurrency: String,
    owner: String,
    onDismiss: () -> Unit,
    onSave: (StockItemEntity) -> Unit,
) {
    val s = localStrings.current
    var name by remember { mutableStateOf(existing?.name ?: "") }
    var category by remember { mutableStateOf(existing?.category ?: "") }
    var unit by remember { mutableStateOf(existing?.unit ?: "Box") }
    var perBox by remember { mutableStateOf((existing?.unitsPerBox ?: 1).toString()) }
    var cost by remember { mutableStateOf((existing?.costPrice ?: 0L).toString()) }
    var sell by remember { mutableStateOf((existing?.sellPrice ?: 0L).toString()) }
    var qty by remember { mutableStateOf((existing?.quantity ?: 0L).toString()) }
    var threshold by remember { mutableStateOf((existing?.lowStockThreshold ?: 5L).toString()) }
    var supplier by remember { mutableStateOf(existing?.supplier ?: "") }
    var note by remember { mutableStateOf(existing?.note ?: "") }
    var currency by remember { mutableStateOf(existing?.currencyCode ?: defCurrency) }

    // A blank name returns without saving, and the editor stays open.
    FullScreenDialog(
        title = s[if (existing == null) "stock.newItem" else "stock.editItem"],
        onDismiss = onDismiss,
        onSave = {
            if (name.isBlank()) return@FullScreenDialog
            onSave((existing ?: StockItemEntity(ownerPhone = owner, name = "")).copy(
                ownerPhone = owner, name = name.trim(), category = category.trim(), unit = unit.trim(),
                unitsPerBox = perBox.toIntOrNull() ?: 1, costPrice = cost.toLongOrNull() ?: 0L,
                sellPrice = sell.toLongOrNull() ?: 0L, quantity = qty.toLongOrNull() ?: 0L,
                lowStockThreshold = threshold.toLongOrNull() ?: 0L, supplier = supplier.trim(),
                note = note.trim(), currencyCode = currency))
        },
    ) {
        LabeledTextField(name, { name = it }, "${s["stock.itemName"]} *")
        LabeledTextField(category, { category = it }, s["category"])
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(Modifier.weight(1f)) { LabeledTextField(unit, { unit = it }, s["stock.unit"]) }
            NumberField(perBox, { perBox = it }, s["stock.unitsPerBox"], Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField(cost, { cost = it }, s["stock.cost"], Modifier.weight(1f))
            NumberField(sell, { sell = it }, s["stock.sell"], Modifier.weight(1f))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            NumberField(qty, { qty = it }, s["stock.qty"], Modifier.weight(1f))
            NumberField(threshold, { threshold = it }, s["stock.threshold"], Modifier.weight(1f))
        }
        LabeledTextField(supplier, { supplier = it }, s["stock.supplier"])
        LabeledTextField(note, { note = it }, s["stock.desc"], singleLine = false)
        CurrencyDropdown(currency) { currency = it }
    }
}

@Composable
private fun StockMoveDialog(
    item: StockItemEntity,
    onDismiss: () -> Unit,
    onMove: (String, Long, String, String) -> Unit,
) {
    val s = localStrings.current
    var type by remember { mutableStateOf("IN") }
    var qty by remember { mutableStateOf("") }
    var reason by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    // Only a whole, positive quantity is recorded; anything else keeps the dialog open.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("${s["stock.movement"]} — ${item.name}") },
        text = {
            Column {
                Text("${s["stock.current"]}: ${item.quantity} ${item.unit}")
                DropdownField(s["stock.type"], listOf("IN", "OUT"), type,
                    optionLabel = { s[if (it == "IN") "stock.in" else "stock.out"] }, onSelect = { type = it })
                NumberField(qty, { qty = it }, s["stock.qty"])
                LabeledTextField(reason, { reason = it }, s["stock.reason"])
                LabeledTextField(note, { note = it }, s["note"])
            }
        },
        confirmButton = {
            TextButton(onClick = {
                qty.toLongOrNull()?.let { if (it > 0) onMove(type, it, reason.trim(), note.trim()) }
            }) { Text(s["save"]) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(s["cancel"]) } },
    )
}
