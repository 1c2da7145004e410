/*
 * Shows a reports screen where the user picks a report type and a period, sees a preview of
 * income, expense, profit and debt totals for that period, and builds a PDF when the button is
 * tapped. The chosen type and range are remembered state; changing either recomposes the screen,
 * which recomputes the start timestamp and the Stats object. The preview cards and the FULL report
 * both read that same Stats value. On tap, a PdfReport receives a header, then sections and rows
 * chosen by the type, then footer lines, and finishAndShare is called last with a file name built
 * from the type and the current date key.
 */
package com.obvenix.app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PictureAsPdf
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.obvenix.app.core.DateUtil
import com.obvenix.app.core.Money
import com.obvenix.app.core.Payroll
import com.obvenix.app.core.PdfReport
import com.obvenix.app.core.localStrings
import com.obvenix.app.ui.AppViewModel
import com.obvenix.app.ui.Stats
import com.obvenix.app.ui.components.DropdownField
import com.obvenix.app.ui.components.InfoRow
import com.obvenix.app.ui.components.SectionCard
import com.obvenix.app.ui.theme.brandCream
import com.obvenix.app.ui.theme.brandGold
import com.obvenix.app.ui.theme.brandGreen

@Composable
fun ReportsScreen(vm: AppViewModel, onBack: () -> Unit) {
    val s = localStrings.current
    // The context is only needed by PdfReport inside the click handler; reading it here keeps it
    // captured from composition.
    val ctx = LocalContext.current
    // Each collectAsState subscribes this composable to a view-model flow, so any change to these
    // lists recomposes the screen and refreshes both the preview and the data the next PDF will
    // use.
    val manager by vm.manager.collectAsState()
    val code by vm.currencyCode.collectAsState()
    val incomes by vm.incomes.collectAsState()
    val expenses by vm.expenses.collectAsState()
    val sales by vm.sales.collectAsState()
    val stock by vm.stockItems.collectAsState()
    val staff by vm.staff.collectAsState()
    val attendance by vm.attendance.collectAsState()
    val payments by vm.staffPayments.collectAsState()

    // Plain remember keeps the selections across recompositions but not across configuration
    // changes such as rotation, which reset them to FULL and ALL.
    var type by remember { mutableStateOf(ReportType.FULL) }
    var range by remember { mutableStateOf(ReportRange.ALL) }

    // since is a lower bound compared with item dates using >=; ALL uses 0L so every item with a
    // non-negative date passes the filter, while MONTH and WEEK take their bounds from DateUtil
    // and are recomputed on every recomposition.
    val since = when (range) {
        ReportRange.ALL -> 0L
        ReportRange.MONTH -> DateUtil.startOfMonth()
        ReportRange.WEEK -> DateUtil.daysAgo(6)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(s["rep.title"], fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null, tint = brandCream) } },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = brandGreen, titleContentColor = brandCream, navigationIconContentColor = brandCream),
            )
        },
    ) { pad ->
        Column(
            Modifier.fillMaxSize().padding(pad).verticalScroll(rememberScrollState()).padding(16.dp),
        ) {
            SectionCard(title = s["rep.generate"]) {
                // The setter lambda writes the remembered state, which triggers recomposition, so
                // a new period immediately changes since, the preview and the next report.
                DropdownField(s["rep.type"], ReportType.entries.toList(), type, { s[it.key] }, { type = it })
                DropdownField(s["rep.period"], ReportRange.entries.toList(), range, { s[it.key] }, { range = it })
                Text(s["rep.hint"], color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }

            // Preview overview for the selected range
            val stats = Stats.compute(incomes, expenses, sales, stock, since, code)
            // The card title appends the period label so the previewed totals are tied to the
            // selected range; stats is computed outside the button, so the click handler uses the
            // very same object the preview displays.
            SectionCard(title = "${s["rep.preview"]} (${s[range.key]})") {
                InfoRow(s["dash.income"], Money.format(stats.totalIncome, code))
                InfoRow(s["dash.expenses"], Money.format(stats.totalExpense, code))
                InfoRow(s["dash.netProfit"], Money.format(stats.netProfit, code))
                InfoRow(s["dash.debt"], Money.format(stats.outstandingDebt, code))
            }

            // The whole report is built synchronously inside the click handler from values
            // captured in the latest composition; the local money helper formats amounts in the
            // base currency code, and the header falls back to a fixed business name when manager
            // is null.
            Button(
                onClick = {
                    fun money(v: Long) = Money.format(v, code)
                    val r = PdfReport(ctx)
                    r.header("${s[type.key]} — ${s["rep.title"]}", manager?.businessName ?: "SAMPLE DRINKS", s[range.key])
                    when (type) {
                        // FULL prints the same Stats figures as the preview plus margin, stock
                        // value, boxes sold and the paid, partial and unpaid counts, so its
                        // numbers match what the user saw on screen.
                        ReportType.FULL -> {
                            r.section(s["rep.full"])
                            r.row(s["dash.income"], money(stats.totalIncome))
                            r.row(s["dash.expenses"], money(stats.totalExpense))
                            r.row(s["dash.netProfit"], money(stats.netProfit), bold = true)
                            r.row(s["dash.margin"], "${stats.marginPct}%")
                            r.row(s["dash.debt"], money(stats.outstandingDebt))
                            r.row(s["dash.stockValue"], money(stats.stockValueCost))
                            r.row(s["dash.boxes"], stats.boxesSold.toString())
                            r.section(s["dash.salesStatus"])
                            r.row(s["sales.paid"], stats.paidCount.toString())
                            r.row(s["sales.partial"], stats.partialCount.toString())
                            r.row(s["sales.unpaid"], stats.unpaidCount.toString())
                        }
                        // Only the first section is limited to the period; the debt section
                        // filters by status alone, so unpaid sales from before since still appear.
                        // Each debt row prints total minus amountPaid, e.g. a total of 10000 with
                        // 4000 paid prints 6000, and the due-date suffix is added only when
                        // dueDate is not null.
                        ReportType.SALES -> {
                            r.section(s["rep.sales"])
                            sales.filter { it.date >= since }.forEach {
                                r.row("${it.customerName} (${it.boxes} ${s["sales.boxes"]}, ${it.status})", Money.format(it.total, it.currencyCode))
                            }
                            r.section(s["dash.debt"])
                            sales.filter { it.status != "PAID" }.forEach {
                                val due = it.dueDate?.let { d -> " ${s["dash.due"]} ${DateUtil.formatDate(d)}" }.orEmpty()
                                r.row("${it.customerName}$due", Money.format(it.total - it.amountPaid, it.currencyCode))
                            }
                        }
                        ReportType.EXP -> {
                            r.section(s["rep.exp"])
                            // The filtered list is built once and reused for the rows and the
                            // total, so both cover exactly the same expenses; each row keeps its
                            // own currency code.
                            val list = expenses.filter { it.date >= since }
                            list.forEach { r.row("${it.title} (${it.category}) ${DateUtil.formatDate(it.date)}", Money.format(it.amount, it.currencyCode)) }
                            // The total covers only the filtered rows in the base currency, and an
                            // empty period prints a total of zero.
                            r.row("TOTAL", money(list.filter { it.currencyCode == code }.sumOf { it.amount }), bold = true)
                        }
                        // Mirrors the expense report with source in place of title; the total adds
                        // only incomes in the base currency, e.g. 5000 in the base currency plus
                        // 20 in another prints a total of 5000.
                        ReportType.INC -> {
                            r.section(s["rep.inc"])
                            val list = incomes.filter { it.date >= since }
                            list.forEach { r.row("${it.source} (${it.category}) ${DateUtil.formatDate(it.date)}", Money.format(it.amount, it.currencyCode)) }
                            r.row("TOTAL", money(list.filter { it.currencyCode == code }.sumOf { it.amount }), bold = true)
                        }
                        // Stock is a current snapshot, so the period does not apply here. Each row
                        // is valued at cost, e.g. 12 units at cost 1500 gives 18000, and the bold
                        // total sums the products priced in the base currency.
                        ReportType.STOCK -> {
                            r.section(s["rep.stock"])
                            stock.forEach { r.row("${it.name} — ${it.quantity} ${it.unit}", Money.format(it.quantity * it.costPrice, it.currencyCode)) }
                            r.row(s["dash.stockValue"], money(stock.filter { it.currencyCode == code }.sumOf { it.quantity * it.costPrice }), bold = true)
                        }
                        // Payroll.compute gets the full attendance and payment lists, so staff
                        // balances ignore the selected period. The rate label shows worked days
                        // when payType is "DAY" and the per-month label otherwise.
                        ReportType.STAFF -> {
                            r.section(s["rep.staff"])
                            staff.forEach {
                                val calc = Payroll.compute(it, attendance, payments)
                                val rate = if (it.payType == "DAY") "${calc.workedDays} ${s["staff.days"]}" else s["staff.perMonth"]
                                r.row("${it.name} ($rate)", "${s["staff.owed"]} ${Money.format(calc.balanceOwed, it.currencyCode)}")
                            }
                            // This total calls Payroll.compute again with the same inputs as the
                            // rows, so it equals the sum of the owed amounts shown above in the
                            // base currency.
                            r.row(s["staff.payable"], money(staff.filter { it.currencyCode == code }.sumOf { Payroll.compute(it, attendance, payments).balanceOwed }), bold = true)
                        }
                    }
                    r.line("")
                    r.line("Sample Drinks • Tangawizi 500ml • Sampleville, RDC")
                    r.finishAndShare("SampleDrinks_${type.name}_${DateUtil.dateKey(System.currentTimeMillis())}.pdf")
                },
                modifier = Modifier.fillMaxWidth().height(52.dp).padding(top = 8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = brandGold, contentColor = brandGreen),
            ) {
                // The icon has a null content description because the text beside it already
                // labels the button.
                Icon(Icons.Default.PictureAsPdf, null)
                Spacer(Modifier.width(8.dp))
                Text(s["rep.button"], fontWeight = FontWeight.Bold)
            }
            // The bottom spacer leaves room under the button so it is not flush with the end of
            // the scrollable column.
            Spacer(Modifier.height(30.dp))
        }
    }
}
