/*
 * Lays out one dashboard row of two stat cards, income and expenses, for use as an item inside a
 * lazy list. Labels come from the Strings lookup. Amounts are the DashboardStats totals, each
 * passed to dashboardScreenMoney with the currency state. The posGreen and negRed theme colours
 * mark the two cards apart.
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

@Composable
internal fun LazyItemScope.DashboardIncomeExpenseRow(
    s: Strings,
    stats: DashboardStats,
    currency: State<String>
) {
    Row(
        Modifier.fillMaxWidth().padding(top = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both cards have weight 1f, so they split the width left after the 10dp gap equally; on a
        // 370dp row, each card gets 180dp.
        StatCard(s.get("dash.income"), dashboardScreenMoney(currency, stats.totalIncome),
            posGreen, modifier = Modifier.weight(1f))
        StatCard(s.get("dash.expenses"), dashboardScreenMoney(currency, stats.totalExpense),
            negRed, modifier = Modifier.weight(1f))
    }
}
