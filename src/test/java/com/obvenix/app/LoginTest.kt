package com.obvenix.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Job 3: an unknown phone registers and opens the dashboard. */
@RunWith(AndroidJUnit4::class)
class LoginTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun registersANewPhone() {
        rule.register()
        rule.waitForText("Stock")
    }
}
