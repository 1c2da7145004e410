package com.obvenix.app

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Staff: demo payroll, total payable, add, attendance, bonus/deduction, edit, delete.
 * Runs at 320dp wide, as StockTest does: under Robolectric an AlertDialog holding a text field (the
 * attendance and payment dialogs) never gets idle on a screen wider than the dialog.
 */
@Config(qualifiers = "+w320dp")
@RunWith(AndroidJUnit4::class)
class StaffTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private fun inCard(name: String) = hasParent(hasAnyChild(hasText(name)))
    private fun tap(m: SemanticsMatcher) = rule.onNode(m).performClick()
    private fun tapText(t: String) = rule.onNodeWithText(t).performClick()
    private fun gone(t: String) = rule.waitUntil(15_000) { rule.onAllNodesWithText(t).fetchSemanticsNodes().isEmpty() }

    private fun field(label: String) = rule.onNode(hasText(label) and SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText))
    private fun pick(label: String, option: String) { field(label).performClick(); tapText(option) }

    @Test
    fun payrollAttendancePaymentsEditAndDelete() {
        rule.register()
        tap(hasText("Staff") and hasClickAction())
        // Baraka: 6 approved days x 5000 + 500; Neema: 150000 + 10000 - 50000 advance.
        rule.waitForText("Baraka N.")
        listOf("6.0", "30,500 CDF", "160,000 CDF", "50,000 CDF", "110,000 CDF", "140,500 CDF").forEach { rule.waitForText(it) }
        // Marking Baraka ABSENT today replaces his PRESENT: 5 days, 25500.
        tap(hasText("Attendance") and inCard("Baraka N."))
        pick("Present (full day)", "Absent")
        tapText("Save")
        listOf("5.0", "25,500 CDF", "135,500 CDF").forEach { rule.waitForText(it) }

        rule.onNodeWithText("New Staff", useUnmergedTree = true).performClick()
        tapText("Save")
        field("Full name *").performTextInput("Aline M.") // the blank name was not saved: still open
        field("Daily rate").performTextReplacement("4000")
        tapText("Save")
        rule.waitForText("3 active")
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Aline M.")) // added above the first visible card

        // PRESENT today (the default), HALF yesterday: 1.5 days x 4000 = 6000.
        tap(hasText("Attendance") and inCard("Aline M."))
        tapText("Save")
        tap(hasText("Attendance") and inCard("Aline M."))
        rule.pickYesterday()
        pick("Present (full day)", "Half day")
        tapText("Save")
        rule.waitForText("1.5")
        rule.waitForText("141,500 CDF")

        tap(hasText("Pay") and inCard("Aline M."))
        pick("Salary payment", "Bonus (+)")
        field("Amount").performTextInput("1000")
        tapText("Save")
        rule.waitForText("142,500 CDF")
        tap(hasText("Pay") and inCard("Aline M."))
        pick("Salary payment", "Deduction (-)")
        field("Amount").performTextInput("300")
        tapText("Save")
        rule.waitForText("142,200 CDF")

        // Edit: rename and make inactive; the total payable drops back to the demo members'.
        rule.onAllNodes(hasClickAction() and inCard("Aline M."))[2].performClick()
        field("Aline M.").performTextReplacement("Aline K.")
        tap(isToggleable())
        tapText("Save")
        rule.waitForText("Aline K.")
        rule.waitForText("135,500 CDF")

        rule.onAllNodes(hasClickAction() and inCard("Aline K."))[3].performClick()
        tapText("OK")
        gone("Aline K.")
    }
}
