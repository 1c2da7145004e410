/*
 * Builds a LazyListScope lambda with one SectionCard per filtered item, keyed by id so rows keep
 * their identity as the list changes, followed by one footer; the shared MutableState holders pass
 * through to every row.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.obvenix.app.core.Strings
import com.obvenix.app.data.StockItemEntity
import com.obvenix.app.ui.components.SectionCard

// The LazyColumn body of the stock list.
internal fun stockListContent(
    filtered: List<StockItemEntity>,
    s: Strings,
    moving: MutableState<StockItemEntity?>,
    editing: MutableState<StockItemEntity?>,
    showEditor: MutableState<Boolean>,
    deleting: MutableState<StockItemEntity?>,
): LazyListScope.() -> Unit = {
    items(filtered, key = { it.id }) { item ->
        val low = item.quantity <= item.lowStockThreshold
        SectionCard {
            // An item at its threshold counts as low, so quantity 5 with threshold 5 is flagged;
            // the trailing () invokes the lambda StockItemContent returns.
            StockItemContent(s, item, low, moving, editing, showEditor, deleting)()
        }
    }
    item { StockListFooter() }
}
