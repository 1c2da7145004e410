/*
 * Builds the rows of a sales list inside a lazy column. Each sale in the already-filtered list
 * becomes a card, tinted by payment status and flagged when overdue, and a fixed spacer follows
 * the last card. The state holders passed in are handed unchanged to every card's content.
 */
package com.obvenix.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvenix.app.core.Strings
import com.obvenix.app.data.SaleEntity
import com.obvenix.app.ui.components.SectionCard
import com.obvenix.app.ui.theme.brandGold
import com.obvenix.app.ui.theme.negRed
import com.obvenix.app.ui.theme.posGreen

/**
 * Implementing the function type lets an instance be passed wherever a LazyListScope builder
 * lambda is expected.
 */
internal class SalesListContent(
    private val filtered: List<SaleEntity>,
    private val strings: Strings,
    private val paying: MutableState<SaleEntity?>,
    private val context: Context,
    private val currency: State<String>,
    private val editing: MutableState<SaleEntity?>,
    private val showEditor: MutableState<Boolean>,
    private val deleting: MutableState<SaleEntity?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Keying rows by sale id keeps each row's state attached to its sale when filtering
        // reorders the list; duplicate ids would make Compose throw.
        val saleKey: (SaleEntity) -> Any = { sale: SaleEntity -> sale.id }
        // A null content type puts every row in one reuse pool.
        val saleContentType: (SaleEntity) -> Any? = { null }
        // Status "PAID" is green, "PARTIAL" gold, and anything else red. A row is overdue only
        // when it is unpaid and its due date has passed; for example, a PARTIAL sale due yesterday
        // counts as overdue, while a PAID sale or one with no due date never does.
        lazyColumn.items(
            count = filtered.size,
            key = { index: Int -> saleKey(filtered[index]) },
            contentType = { index: Int -> saleContentType(filtered[index]) },
            itemContent = { i: Int ->
                val sale = filtered[i]
                val color = when (sale.status) {
                    "PAID" -> posGreen
                    "PARTIAL" -> brandGold
                    else -> negRed
                }
                val overdue = sale.status != "PAID" && sale.dueDate != null && sale.dueDate < System.currentTimeMillis()
                SectionCard {
                    SalesCardContent(strings, sale, color, overdue, paying, context, currency, editing, showEditor, deleting)
                }
            }
        )
        // The 120 dp spacer is added once, even when the list is empty.
        lazyColumn.item { Spacer(Modifier.height(120.dp)) }
    }
}
