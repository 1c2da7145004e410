/*
 * Lays out the dashboard stock row: two equal-width stat cards inside a lazy-list item. The first
 * card shows stock value at cost, passed through dashboardScreenMoney with the currency state, and
 * has the number of stock items as its subtitle. The second card shows boxes sold, with the
 * low-stock count as its subtitle. The item count is the only value taken from the items list
 * state; the rest come from DashboardStats.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.obvenix.app.core.Strings
import com.obvenix.app.data.StockItemEntity
import com.obvenix.app.ui.DashboardStats
import com.obvenix.app.ui.components.StatCard
import com.obvenix.app.ui.theme.brandBrown
import com.obvenix.app.ui.theme.brandGreen

@Composable
internal fun LazyItemScope.DashboardStockRow(
    s: Strings,
    stats: DashboardStats,
    currency: State<String>,
    items: State<List<StockItemEntity>>
) {
    Row(
        Modifier.fillMaxWidth().padding(top = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Reading items.value ties this card to the list state, so the subtitle updates when the
        // list size changes; with 12 items it reads "12 " followed by the dash.items label.
        StatCard(s.get("dash.stockValue"), dashboardScreenMoney(currency, stats.stockValueCost),
            brandBrown, modifier = Modifier.weight(1f),
            subtitle = "${items.value.size} ${s.get("dash.items")}")
        // The subtitle joins the dash.lowStock label, a colon and a space, and the count; a count
        // of 3 gives the label followed by ": 3".
        StatCard(s.get("dash.boxes"), "${stats.boxesSold}", brandGreen, modifier = Modifier.weight(1f),
            subtitle = s.get("dash.lowStock") + ": " + stats.lowStockCount)
    }
}
