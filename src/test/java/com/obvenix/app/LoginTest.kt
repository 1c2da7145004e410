package com.obvenix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvenix.app.core.Security
import com.obvenix.app.core.SessionManager
import com.obvenix.app.ui.AppViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Login and register: form errors, registration (hashed PIN, demo data, phone kept), wrong and right PIN. */
@RunWith(AndroidJUnit4::class)
class LoginTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    private val error = "Fill all fields; PIN must be at least 4 digits"
    private val phone = "+243812345678"

    @Test
    fun registersLogsOutAndLogsInAgain() {
        rule.onNodeWithText("Get Started").performScrollTo().performClick()
        tapLogin()
        rule.onNodeWithText(error).assertExists()
        fill("12")
        tapLogin()
        rule.onNodeWithText(error).assertExists()
        rule.onNodeWithText("PIN (4-6 digits)").performTextReplacement("1234")
        tapLogin()
        rule.waitForText("Home")

        val repo = ViewModelProvider(rule.activity)[AppViewModel::class.java].repo
        runBlocking {
            val m = repo.manager(phone)!!
            assertNotEquals("1234", m.pinHash)
            assertTrue(Security.verifyPin("1234", m.pinHash))
            // Each PIN gets its own salt, so hashing the same PIN again gives another fingerprint.
            assertNotEquals(Security.hashPin("1234"), m.pinHash)
            assertEquals(6, repo.sales(phone).first().size)
            assertEquals(4, repo.stockItems(phone).first().size)
            assertEquals(phone, SessionManager(rule.activity.applicationContext).loggedPhone.first())
        }

        rule.openSettings()
        rule.onNodeWithText("Log out").performScrollTo().performClick()
        rule.waitForText("Manager Login")
        fill("9999")
        tapLogin()
        rule.waitForText("Wrong PIN for this phone number")
        rule.onNodeWithText("PIN (4-6 digits)").performTextReplacement("1234")
        tapLogin()
        rule.waitForText("Home")
        runBlocking { assertEquals(4, repo.stockItems(phone).first().size) }
    }

    private fun fill(pin: String) {
        rule.onNodeWithText("Full Names").performTextInput("Amani Kasongo")
        rule.onNodeWithText("ID Number").performTextInput("CD-0042")
        rule.onNodeWithText("Phone number", substring = true).performTextInput("0812345678")
        rule.onNodeWithText("PIN (4-6 digits)").performTextInput(pin)
    }

    private fun tapLogin() = rule.onNodeWithText("Login / Register").performScrollTo().performClick()
}
