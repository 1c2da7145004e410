package com.obvenix.app

import android.content.Context
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.obvenix.app.core.DateUtil
import com.obvenix.app.core.dataStore
import com.obvenix.app.data.Repository
import com.obvenix.app.ui.AppViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource

typealias AppRule = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** Starts each test logged out in English: the DataStore outlives the per-test application. */
class LoggedOut : ExternalResource() {
    override fun before() {
        runBlocking { ApplicationProvider.getApplicationContext<Context>().dataStore.edit { it.clear() } }
    }
}

fun AppRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(15_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** Welcome -> Login, fills the form and taps Login / Register. */
fun AppRule.login(phone: String, pin: String, name: String = "Amani Kasongo", idNumber: String = "CD-0042") {
    onNodeWithText("Get Started").performScrollTo().performClick()
    onNodeWithText("Full Names").performTextInput(name)
    onNodeWithText("ID Number").performTextInput(idNumber)
    onNodeWithText("Phone number", substring = true).performTextInput(phone)
    onNodeWithText("PIN (4-6 digits)").performTextInput(pin)
    onNodeWithText("Login / Register").performScrollTo().performClick()
}

/** Registers a new phone and waits for the dashboard with the demo data. */
fun AppRule.register(phone: String = "812345678", pin: String = "1234") {
    login(phone, pin)
    waitForText("Home")
    waitForIdle()
}

/** The dashboard's top-bar icon buttons, which carry no text: 0 Reports, 1 Settings, 2 Notifications. */
fun AppRule.topBarButton(index: Int) =
    onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[index]

/** Dashboard top bar -> Settings. */
fun AppRule.openSettings() {
    topBarButton(1).performClick()
    waitForText("Settings")
}

/** The system back button. */
fun AppRule.back() = runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

/** Reads the running app's database as the logged-in owner, through the activity's AppViewModel. */
fun <T> AppRule.db(read: suspend Repository.(owner: String) -> T): T {
    val vm = ViewModelProvider(activity)[AppViewModel::class.java]
    return runBlocking { vm.repo.read(vm.loggedPhone.value!!) }
}

/** Asserts that [db] gives [expected] within 15 s: the screen may show a change before the app's later writes. */
fun <T> AppRule.assertDb(expected: T, read: suspend Repository.(owner: String) -> T) {
    runCatching { waitUntil(15_000) { db(read) == expected } }
    assertEquals(expected, db(read))
}

/** Opens the date field that shows today, picks yesterday in the date picker and returns its text ("15 Dec 2026"). */
fun AppRule.pickYesterday(): String {
    val y = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
    onNode(hasText(DateUtil.formatDate(System.currentTimeMillis())) and SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText)).performClick()
    if (y.get(Calendar.DAY_OF_MONTH) > Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) onNode(hasContentDescription("Change to previous month")).performClick()
    onNode(hasText(SimpleDateFormat("MMMM d, yyyy", Locale.US).format(y.time), substring = true) and hasClickAction()).performClick()
    onNodeWithText("OK").performClick()
    return DateUtil.formatDate(y.timeInMillis)
}
