package com.obvenix.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvenix.app.core.DateUtil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Finance: both tabs with totals; add (blank not saved), edit and delete an expense and an income. */
@RunWith(AndroidJUnit4::class)
class FinanceTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun tap(m: SemanticsMatcher) = rule.onNode(m).performClick()
    private fun tapText(t: String) = rule.onNodeWithText(t).performClick()
    private fun field(label: String) = rule.onNode(hasText(label) and SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))
    private fun pick(label: String, option: String) { field(label).performClick(); tapText(option) }

    /** Adds a USD entry (first trying a blank one), edits its amount, currency and date, deletes it, checking row and total. */
    private fun addEditDelete(add: String, name: String, nameLabel: String, category: Pair<String, String>, vendor: String?, total: String, added: String, edited: String) {
        rule.onNodeWithText(add, useUnmergedTree = true).performClick()
        tapText("Save")
        field(nameLabel).performTextInput(name) // the blank entry was not saved: the editor is still open
        pick(category.first, category.second)
        field("Amount").performTextReplacement("5000")
        pick("CDF", "USD")
        pick("Cash", "Mobile Money")
        vendor?.let { field("Vendor / supplier").performTextInput(it) }
        tapText("Save")
        rule.waitForText(name)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(name)) // the list keeps its first visible row
        rule.waitForText("5,000 USD")
        rule.waitForText(added)
        val detail = "${category.second} · ${vendor ?: "Mobile Money"} · "
        rule.waitForText(detail + DateUtil.formatDate(System.currentTimeMillis()))
        val row = hasParent(hasAnyChild(hasText(name)))
        tap(hasContentDescription("Edit") and row)
        field("5000").performTextReplacement("7000")
        pick("USD", "CDF")
        val yesterday = rule.pickYesterday()
        tapText("Save")
        rule.waitForText("7,000 CDF")
        rule.waitForText(detail + yesterday)
        rule.waitForText(edited)
        tap(hasContentDescription("Delete") and row)
        tapText("OK")
        rule.waitUntil(15_000) { rule.onAllNodesWithText(name).fetchSemanticsNodes().isEmpty() }
        rule.waitForText(total)
    }

    @Test
    fun expensesAndIncomeWithTotals() {
        rule.register()
        tap(hasText("Finance") and hasClickAction())
        // 5 demo expenses: 60000 + 15000 + 40000 + 20000 + 15000.
        listOf("Ginger purchase", "Transport", "Honey supply", "Bottle labels", "Electricity", "150,000 CDF").forEach { rule.waitForText(it) }
        // The CDF total leaves out the entry while it is in USD.
        addEditDelete("Add expense", "Sugar", "Title *", "Raw materials" to "Packaging", "Kivu Sugar", "150,000 CDF", "150,000 CDF", "157,000 CDF")

        tapText("Income")
        // One income row per paid demo sale: 90000 + 54000 + 72000 + 45000 + 20000.
        listOf("Sale - Shop Kadutu", "Sale - Hotel Coco", "281,000 CDF").forEach { rule.waitForText(it) }
        addEditDelete("Add income", "Consulting", "Source *", "Sales" to "Other", null, "281,000 CDF", "281,000 CDF", "288,000 CDF")
    }
}
