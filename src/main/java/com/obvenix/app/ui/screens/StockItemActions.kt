package com.obvenix.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.obvenix.app.core.Strings
import com.obvenix.app.data.StockItemEntity

/** Opens the movement dialog for item. */
internal class StockItemMoveClick(
    private val item: StockItemEntity,
    private val moving: MutableState<StockItemEntity?>,
) : () -> Unit {
    override fun invoke() {
        moving.value = item
    }
}

/** Opens the editor on item. */
internal class StockItemEditClick(
    private val item: StockItemEntity,
    private val editing: MutableState<StockItemEntity?>,
    private val showEditor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editing.value = item
        showEditor.value = true
    }
}

/** Asks to confirm the deletion of item. */
internal class StockItemDeleteClick(
    private val item: StockItemEntity,
    private val deleting: MutableState<StockItemEntity?>,
) : () -> Unit {
    override fun invoke() {
        deleting.value = item
    }
}

internal fun StockItemMoveLabel(strings: Strings): @Composable () -> Unit = { Text(strings["stock.movement"]) }

internal fun StockItemEditLabel(strings: Strings): @Composable () -> Unit = { Text(strings["edit"]) }

/** The space below the last stock row. */
@Composable
internal fun LazyItemScope.StockListFooter() {
    ComposableSingletonsStockScreenKt.listFooter(this)
}
