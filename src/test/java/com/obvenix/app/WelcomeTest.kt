/*
 * Taps the French chip on the Welcome screen, waits for the French texts, checks that the choice
 * reached DataStore as "fr", then follows Commencer to the French login screen.
 */
package com.obvenix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvenix.app.core.SessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Welcome: the FR chip turns the texts French and is kept in DataStore; Get Started opens Login. */
@RunWith(AndroidJUnit4::class)
class WelcomeTest {
    /**
     * Order 0 clears DataStore before the activity starts, so the screen begins in English.
     */
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun frenchChipThenGetStarted() {
        rule.onNodeWithText("Français").performClick()
        rule.waitForText("Commencer")
        rule.onNodeWithText("Système de Gestion d'Entreprise").assertExists()
        // A new SessionManager on the application context reads the stored value, so this checks
        // persistence and not only what is on screen.
        assertEquals("fr", runBlocking { SessionManager(rule.activity.applicationContext).language.first() })
        rule.onNodeWithText("Commencer").performScrollTo().performClick()
        rule.onNodeWithText("Connexion Gérant").assertExists()
        rule.onNodeWithText("Se connecter / S'inscrire").assertExists()
    }
}
