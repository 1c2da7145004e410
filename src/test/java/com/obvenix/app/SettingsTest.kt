/*
 * Drives the settings screen end to end: registers the demo owner, saves a new business name,
 * manager name and USD currency, and checks the stored manager row through the activity's
 * AppViewModel repository. It then confirms the Sales totals switch to USD at once, changes the
 * language to French and logs out, leaving no phone in the session; the final recreate shows the
 * French choice outlives the activity.
 */
package com.obvenix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvenix.app.core.SessionManager
import com.obvenix.app.ui.AppViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Settings: profile and currency saved and used at once, phone and ID shown, language, log out. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {
    /**
     * Order 0 clears the DataStore before order 1 launches MainActivity, so no session or language
     * from an earlier test reaches this one.
     */
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun savesProfileAndCurrencyThenLogsOut() {
        rule.register()
        rule.openSettings()
        // register's default phone 812345678 shows with the +243 prefix; CD-0042 is login's
        // default ID number.
        rule.onNodeWithText("+243812345678").assertExists()
        rule.onNodeWithText("CD-0042").assertExists()
        rule.onNodeWithText("Business name").performTextReplacement("Kivu Drinks")
        rule.onNodeWithText("Manager full name").performTextReplacement("Rose Mapendo")
        rule.onNodeWithText("CDF — Congolese Franc (FC)").performScrollTo().performClick()
        rule.onNodeWithText("USD — US Dollar ($)").performClick()
        rule.onNodeWithText("Save changes").performScrollTo().performClick()
        rule.waitForText("Saved ✓")
        // Reads the saved row straight from the repository on the test thread; the !! fails the
        // test if no manager exists for that phone.
        val m = runBlocking { ViewModelProvider(rule.activity)[AppViewModel::class.java].repo.manager("+243812345678")!! }
        assertEquals(listOf("Kivu Drinks", "Rose Mapendo", "USD"), listOf(m.businessName, m.fullName, m.currencyCode))

        rule.onNodeWithContentDescription("back").performClick()
        rule.waitForText("Rose Mapendo")
        rule.onNodeWithText("Sales").performClick()
        rule.waitForText("Paid in")
        // The sales are in CDF, so the USD totals leave them out.
        rule.waitForText("0 USD")

        rule.onNodeWithText("Home").performClick()
        rule.openSettings()
        rule.onNodeWithText("English").performClick()
        rule.onNodeWithText("Français").performClick()
        rule.waitForText("Paramètres")
        rule.onNodeWithText("Se déconnecter").performScrollTo().performClick()
        rule.waitForText("Connexion Gérant")
        assertNull(runBlocking { SessionManager(rule.activity.applicationContext).loggedPhone.first() })
        // Logout keeps the language French, so the recreated activity opens on the French Welcome
        // text.
        rule.activityRule.scenario.recreate()
        rule.waitForText("Commencer")
    }
}
