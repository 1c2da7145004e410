package com.obvenix.app

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvenix.app.ui.AppViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Notifications: refresh on opening, the unread badge, tap to read, mark all read, swipe to delete. */
@RunWith(AndroidJUnit4::class)
class NotificationsTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val button = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    private fun badgeShows(n: Int) = rule.onAllNodes(hasText("$n") and hasAnySibling(button)).fetchSemanticsNodes().isNotEmpty()
    private fun rows() = rule.onAllNodesWithText("Payment due").fetchSemanticsNodes().size
    private fun unread() = runBlocking {
        ViewModelProvider(rule.activity)[AppViewModel::class.java].repo.unreadCount("+243812345678").first()
    }

    @Test
    fun refreshesAndMarksReadAndDeletesAlerts() {
        rule.register()
        // The unpaid demo sale is due in two days: the refresh raises one unread alert, the badge shows 1.
        rule.waitUntil(15_000) { badgeShows(1) }
        rule.topBarButton(2).performClick()
        rule.waitForText("Boutique Etoile owes 27000", substring = true)
        Thread.sleep(500)
        rule.waitForIdle()
        assertEquals(1, rows()) // opening refreshed again: no second copy of the unread alert
        rule.onNodeWithText("Payment due").performClick()
        rule.waitUntil(15_000) { unread() == 0 } // the tap marked it read: the badge count drops by one

        // Turning the phone opens the screen anew: its refresh raises the still-due alert again, the old one being read.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(15_000) { rows() == 2 && unread() == 1 }
        rule.onNodeWithText("Mark all read").performClick()
        rule.waitUntil(15_000) { unread() == 0 }
        rule.onAllNodesWithText("Payment due")[0].performTouchInput { swipeLeft() }
        rule.waitUntil(15_000) { rows() == 1 }
    }
}
