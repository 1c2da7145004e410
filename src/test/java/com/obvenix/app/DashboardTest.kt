package com.obvenix.app

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Dashboard: the demo data's cards per period, the alerts card and the top-bar links, on a dense screen. */
@Config(qualifiers = "+xxhdpi")
@RunWith(AndroidJUnit4::class)
class DashboardTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun shows(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertExists() }

    @Test
    fun showsTheDemoFiguresPerPeriodAlertsAndTopBarScreens() {
        rule.register()
        rule.waitForText("Amani Kasongo")
        for ((button, title) in listOf(0 to "Preview totals (All time)", 1 to "Business profile", 2 to "Mark all read")) {
            rule.topBarButton(button).performClick()
            rule.waitForText(title)
            rule.back()
            rule.waitUntil(15_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
        }
        // The demo data lies within the last 6 days: 5 paid-in sales, 5 expenses, 2 open debts.
        // The period tabs scale with the screen's density, so their text keeps a readable size.
        assertTrue(rule.onNodeWithText("All time").fetchSemanticsNode().boundsInRoot.height > with(rule.density) { 10.dp.toPx() })
        rule.onNodeWithText("All time").performClick()
        rule.waitForText("281,000 CDF")
        shows("150,000 CDF", "131,000 CDF", "Margin 46%", "43,000 CDF", "2 customers", "2,234,000 CDF", "4 items", "36", "Low stock: 0")
        // Nothing is dated today: the windowed cards drop to zero, debt and stock stay.
        rule.onNodeWithText("Today").performClick()
        rule.waitForText("Margin 0%")
        rule.onAllNodesWithText("0 CDF").assertCountEquals(3)
        shows("0", "43,000 CDF", "2,234,000 CDF")
        rule.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Debt: Boutique Etoile"))
        shows("Debt: Hotel Coco")
        rule.onNodeWithText("27,000 CDF due", substring = true).assertExists()
    }
}
