package com.obvenix.app

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Stock: the stock list, search, a movement with its alert, add, edit, delete.
 * Runs at 320dp wide: under Robolectric (its issue 8460) an AlertDialog holding a text field, as the
 * movement and payment dialogs do, never gets idle on a screen wider than the 320dp dialog width.
 */
@Config(qualifiers = "+w320dp")
@RunWith(AndroidJUnit4::class)
class StockTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top
    private fun search(text: String) { rule.onNodeWithText("Search items").performTextReplacement(text); rule.waitForIdle() }
    private fun field(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextReplacement(text)
    private fun gone(text: String) = rule.waitUntil(15_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    @Test
    fun listsSearchesMovesAddsEditsDeletes() {
        rule.register()
        rule.onNode(hasText("Stock") and hasClickAction()).performClick()
        rule.waitForText("4 items")

        // Sorted by name, narrowed by the search, with the juice's figures after the 6 demo sales.
        search("500")
        assertTrue(top("Empty Bottles 500ml") < top("Jus Champion Tangawizi 500ml"))
        gone("Honey")
        listOf("264 Box", "6,000 CDF / 9,000 CDF", "1,584,000 CDF").forEach { rule.onNodeWithText(it).assertExists() }
        rule.onAllNodesWithText("OK").assertCountEquals(2)

        // OUT 20 takes Honey (25, alert 5) to its threshold: LOW, logged, "Low stock" raised.
        search("Honey")
        rule.onNodeWithText("Stock movement").performClick()
        rule.onNodeWithText("Stock In").performClick()
        rule.onNodeWithText("Stock Out").performClick()
        rule.onNodeWithText("Quantity").performTextReplacement("20")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("5 Litre")
        rule.onNodeWithText("LOW").assertExists()
        val honey = rule.db { stockItems(it).first().single { i -> i.name == "Honey" } }
        rule.assertDb(listOf("IN" to 25L, "OUT" to 20L)) { movementsForItem(honey.id).first().map { m -> m.type to m.quantity }.sortedBy { p -> p.first } }
        rule.assertDb(listOf("Honey is low (5 Litre left)")) { notifications(it).first().filter { n -> n.title == "Low stock" }.map { n -> n.message } }

        // A blank name keeps the editor open; quantity 8 under alert 10 shows LOW, opening stock logged.
        search("Mango")
        rule.onNodeWithText("New Item", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Item name *").assertExists()
        field("Item name *", "Mango Nectar")
        field("Quantity", "8")
        field("Low-stock alert", "10")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("5 items")
        rule.onNodeWithText("LOW").assertExists()
        rule.onNodeWithText("8 Box").assertExists()
        val mango = rule.db { stockItems(it).first().single { i -> i.name == "Mango Nectar" } }
        rule.assertDb(listOf("IN" to 8L)) { movementsForItem(mango.id).first().map { m -> m.type to m.quantity } }

        // Editing changes the row; deleting after confirmation removes it.
        rule.onNodeWithText("Edit").performClick()
        field("Item name *", "Mango Pulp")
        rule.onNodeWithText("Save").performClick()
        rule.waitForText("Mango Pulp")
        gone("Mango Nectar")
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("OK").performClick()
        rule.waitForText("4 items")
        gone("Mango Pulp")
    }
}
