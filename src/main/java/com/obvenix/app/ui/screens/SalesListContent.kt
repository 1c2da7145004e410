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
        val list = filtered
        // Keys come from sale.id, so each card's state follows its sale when the filtered list
        // reorders. Ids must be unique within the list, since a duplicate key makes the lazy list
        // throw.
        val function: ((SaleEntity) -> Any)? = { sale: SaleEntity -> sale.id }
        // Every row returns a null content type, so all cards share a single reuse pool.
        val function1: (SaleEntity) -> Any? = { null }
        // Any status other than PAID or PARTIAL is drawn red. A row counts as overdue only if it
        // is unpaid and its dueDate is already past.
        lazyColumn.items(
            count = list.size,
            key = if (function != null) { index: Int -> function(list[index]) } else null,
            contentType = { index: Int -> function1(list[index]) },
            itemContent = { i: Int ->
                val s = list[i]
                val color = when (s.status) {
                    "PAID" -> posGreen
                    "PARTIAL" -> brandGold
                    else -> negRed
                }
                val overdue = s.status != "PAID" && s.dueDate != null && s.dueDate < System.currentTimeMillis()
                SectionCard {
                    SalesCardContent(strings, s, color, overdue, paying, context, currency, editing, showEditor, deleting)
                }
            }
        )
        // The trailing 120 dp spacer lets the last card scroll clear of the bottom edge.
        lazyColumn.item { Spacer(Modifier.height(120.dp)) }
    }
}
