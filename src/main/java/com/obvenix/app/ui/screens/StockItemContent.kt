/*
 * Renders one stock list row: a header with the name, an optional category and a status pill; info
 * rows for stock on hand, prices, stock value and an optional note; and move, edit and delete
 * actions. The row only reads the item and the low flag. Each action's handler gets the item and
 * the shared state that matches it (moving, editing with showEditor, or deleting), so the screen
 * holding those states responds to the clicks.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AssistChip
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
import com.obvenix.app.core.Strings
import com.obvenix.app.data.StockItemEntity
import com.obvenix.app.ui.components.InfoRow
import com.obvenix.app.ui.components.StatusPill
import com.obvenix.app.ui.theme.negRed
import com.obvenix.app.ui.theme.posGreen
import com.obvenix.app.ui.theme.warnAmber

/**
 * Draws one stock list row. Prices are shown in the item's own currency.
 */
internal class StockItemContent(
    private val strings: Strings,
    private val item: StockItemEntity,
    private val low: Boolean,
    private val moving: MutableState<StockItemEntity?>,
    private val editing: MutableState<StockItemEntity?>,
    private val showEditor: MutableState<Boolean>,
    private val deleting: MutableState<StockItemEntity?>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
      // The weight fills the width the pill leaves free, which keeps the pill at the row's right
      // edge.
      Column(Modifier.weight(1f)) {
        Text(item.name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        // A blank category leaves out the whole line instead of drawing an empty label.
        if (item.category.isNotBlank()) {
          Text(
              item.category,
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.labelSmall)
        }
      }
      // Out of stock takes precedence over the low-stock warning.
      StatusPill(
          text = if (item.quantity <= 0) "OUT" else if (low) "LOW" else "OK",
          tone = if (item.quantity <= 0) negRed else if (low) warnAmber else posGreen)
    }
    Spacer(Modifier.height(8.dp))
    // Shows the count followed by the unit, for example "12 kg".
    InfoRow(strings.get("stock.inStock"), "${item.quantity} ${item.unit}")
    InfoRow(
        strings.get("stock.costSell"),
        "${Money.format(item.costPrice, item.currencyCode)} / ${Money.format(item.sellPrice, item.currencyCode)}")
    // Stock value is quantity times cost price, so 4 units at a cost of 2.50 shows 10.00 in the
    // item's currency. A quantity of zero shows a value of zero.
    InfoRow(strings.get("stock.value"), Money.format(item.quantity * item.costPrice, item.currencyCode))
    if (item.note.isNotBlank()) InfoRow(strings.get("note"), item.note)
    Spacer(Modifier.height(6.dp))
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
      // Keyed only on the item, so each handler is rebuilt when the item changes. A change to one
      // of the state objects alone does not rebuild it.
      val onMove = remember(item) { StockItemMoveClick(item, moving) }
      AssistChip(onClick = onMove, label = StockItemMoveLabel(strings), leadingIcon = ComposableSingletonsStockScreenKt.moveIcon)
      val onEdit = remember(item) { StockItemEditClick(item, editing, showEditor) }
      AssistChip(onClick = onEdit, label = StockItemEditLabel(strings), leadingIcon = ComposableSingletonsStockScreenKt.editIcon)
      val onDelete = remember(item) { StockItemDeleteClick(item, deleting) }
      IconButton(onClick = onDelete, content = ComposableSingletonsStockScreenKt.deleteIcon)
    }
  }
}
