/*
 * Draws the dashboard row that sets net profit beside outstanding debt as two equal-width stat
 * cards. Both amounts go through dashboardScreenMoney with the current currency. Under the profit
 * the card shows the margin percentage, and under the debt it shows the count of unpaid plus
 * partially paid entries, labelled as customers.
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
import com.obvenix.app.ui.DashboardStats
import com.obvenix.app.ui.components.StatCard
import com.obvenix.app.ui.theme.negRed
import com.obvenix.app.ui.theme.posGreen
import com.obvenix.app.ui.theme.warnAmber

@Composable
internal fun LazyItemScope.DashboardProfitDebtRow(
    s: Strings,
    stats: DashboardStats,
    currency: State<String>
) {
    Row(
        Modifier.fillMaxWidth().padding(top = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        StatCard(s.get("dash.netProfit"), dashboardScreenMoney(currency, stats.netProfit),
            if (stats.netProfit >= 0) posGreen else negRed, modifier = Modifier.weight(1f),
            subtitle = s.get("dash.margin") + " " + stats.marginPct + "%")
        StatCard(s.get("dash.debt"), dashboardScreenMoney(currency, stats.outstandingDebt),
            warnAmber, modifier = Modifier.weight(1f),
            subtitle = "${stats.unpaidCount + stats.partialCount} ${s.get("dash.customers")}")
    }
}
