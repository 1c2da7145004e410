package com.obvenix.app

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvenix.app.data.Repository
import com.obvenix.app.data.SaleEntity
import com.obvenix.app.ui.AppViewModel
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** Sales: totals, filters, a sale from stock, reminder, payment capped at the total, delete.
 * Runs at 320dp wide: under Robolectric (its issue 8460) an AlertDialog holding a text field, as the
 * movement and payment dialogs do, never gets idle on a screen wider than the 320dp dialog width.
 */
@Config(qualifiers = "+w320dp")
@RunWith(AndroidJUnit4::class)
class SalesTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun tap(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()
    private fun tab(text: String) = rule.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()
    private fun field(label: String, text: String) = rule.onNodeWithText(label).performScrollTo().performTextReplacement(text)
    private fun shows(vararg texts: String) = texts.forEach { rule.waitForText(it) }
    private fun hides(vararg texts: String) = texts.forEach { t -> rule.waitUntil(15_000) { rule.onAllNodes(hasText(t)).fetchSemanticsNodes().isEmpty() } }
    private fun list() = rule.onNode(hasScrollToIndexAction())
    /** The action nearest the top once the list shows its newest sale (the one this test adds). */
    private fun newest(m: SemanticsMatcher) = list().performScrollToIndex(0).let {
        rule.onAllNodes(m).let { all -> all[all.fetchSemanticsNodes().withIndex().minBy { it.value.boundsInRoot.top }.index] }
    }
    private suspend fun Repository.sale(owner: String) = sales(owner).first().singleOrNull { it.customerName == "Shop Essence" }
    private suspend fun Repository.incomesOf(owner: String, id: Long) = incomes(owner).first().filter { it.linkedSaleId == id }.map { it.amount }

    @Test
    fun filtersAddsRemindsPaysDeletes() {
        rule.register()
        tap("Sales")
        shows("281,000 CDF", "43,000 CDF", "36 boxes sold")
        tab("Unpaid"); shows("Boutique Etoile"); hides("Hotel Coco")
        tab("Partial"); shows("Hotel Coco"); hides("Boutique Etoile")
        tab("Paid"); shows("Kiosk Panzi"); hides("Hotel Coco")
        tab("All"); list().performScrollToNode(hasText("Boutique Etoile")).performScrollToNode(hasText("Shop Kadutu"))

        // A blank customer keeps the editor open; 3 juice boxes at 9,000 less 2,000, 10,000 paid.
        rule.onNodeWithText("Add sale", useUnmergedTree = true).performClick()
        tap("Save")
        rule.onNodeWithText("Customer name *").assertExists()
        field("Customer name *", "Shop Essence")
        field("Customer phone (for reminders)", "+243 990-000-111")
        rule.onNodeWithText("— none / manual —").performClick()
        rule.onNodeWithText("Jus Champion Tangawizi 500ml").performClick()
        field("Boxes", "3")
        field("Discount", "2000")
        field("Amount paid now", "10000")
        rule.onNode(isToggleable()).performScrollTo().performClick()
        shows("Total: 25,000 CDF")
        tap("Save")
        shows("291,000 CDF", "58,000 CDF", "39 boxes sold")
        list().performScrollToIndex(0)
        shows("Debt owed: 15,000 CDF")
        val id = rule.db { sale(it)!!.also { s -> assertEquals("PARTIAL", s.status) }.id }
        rule.assertDb(261L) { stockItems(it).first().single { i -> i.name.startsWith("Jus") }.quantity }
        rule.assertDb(listOf(10_000L)) { incomesOf(it, id) }

        // Its reminder opens wa.me with the digits and the balance.
        newest(hasContentDescription("Remind")).performClick()
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://wa.me/243990000111?text="))
        assertTrue(Uri.parse(intent.dataString).getQueryParameter("text")!!.contains("15,000 CDF"))

        // Paying 50,000 is capped at the 25,000 total: PAID, and the income row follows.
        newest(hasText("Pay") and hasClickAction()).performClick()
        rule.onNodeWithText("Amount received").performTextReplacement("50000")
        tap("Save")
        shows("306,000 CDF")
        rule.assertDb(25_000L to "PAID") { sale(it)!!.let { s -> s.amountPaid to s.status } }
        rule.assertDb(listOf(25_000L)) { incomesOf(it, id) }

        // Delete after confirmation removes the sale and its income row.
        newest(hasContentDescription("Delete")).performClick()
        tap("OK")
        hides("Shop Essence")
        shows("281,000 CDF")
        rule.assertDb(null) { sale(it) }
        rule.assertDb(emptyList<Long>()) { incomesOf(it, id) }

        // A sale in USD stays out of the CDF totals.
        val vm = ViewModelProvider(rule.activity)[AppViewModel::class.java]
        vm.addSale(SaleEntity(ownerPhone = vm.loggedPhone.value!!, customerName = "Shop Dollar", total = 100, amountPaid = 40, status = "PARTIAL", currencyCode = "USD"))
        rule.waitUntil(15_000) { rule.waitForIdle(); vm.sales.value.size == 7 }
        list().performScrollToIndex(0)
        shows("Shop Dollar", "281,000 CDF", "43,000 CDF")
    }
}
