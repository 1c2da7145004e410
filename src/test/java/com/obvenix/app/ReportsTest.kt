/*
 * Drives the reports screen end to end on the demo data that registering creates, after adding a
 * rent expense dated last month. It compares the preview totals for All time and for Last 7 days,
 * then generates every report type in turn. For each one it checks the chooser and SEND intents
 * recorded by Robolectric and the file-provider URI, then reads the PDF back from the app cache
 * with PDFBox. LoggedOut runs first (order 0) and clears the DataStore before the compose rule
 * launches the activity.
 */
package com.obvenix.app

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.obvenix.app.core.DateUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Reports: preview totals per period; every report type is written as a PDF and shared. */
@RunWith(AndroidJUnit4::class)
class ReportsTest {
    @get:Rule(order = 0) val loggedOut = LoggedOut()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<MainActivity>()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * The option is matched only inside the popup, because the field itself may already show that
     * text as its current choice.
     */
    private fun pick(field: String, option: String) {
        rule.onNodeWithText(field).performClick()
        rule.onNode(hasText(option) and hasAnyAncestor(isPopup())).performClick()
    }

    /**
     * Each part is checked alone, and a failure message names the missing part followed by the
     * whole text.
     */
    private fun assertHas(text: String, vararg parts: String) = parts.forEach { assertTrue("$it in\n$text", it in text) }

    @Test
    fun previewsTotalsAndSharesEachReportAsPdf() {
        rule.register()
        // An expense dated last month counts for All time only.
        rule.onNodeWithText("Finance").performClick()
        rule.onNodeWithText("Add expense", useUnmergedTree = true).performClick()
        rule.onNodeWithText("Title *").performTextInput("Rent")
        rule.onNodeWithText("Amount").performTextReplacement("70000")
        rule.onNodeWithText("Date").performClick()
        rule.onNodeWithContentDescription("Change to previous month").performClick()
        // The previous-month button leaves the picker on last month, and the 15th exists in every
        // month, so this works on any day.
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        rule.onNodeWithText(SimpleDateFormat("MMMM 15, yyyy", Locale.US).format(lastMonth), substring = true).performClick()
        rule.onNodeWithText("OK").performClick()
        rule.onNodeWithText("Save").performClick()
        rule.onNodeWithText("Home").performClick()
        rule.waitForText("Amani Kasongo")
        rule.topBarButton(0).performClick()
        rule.waitForText("Preview totals (All time)")
        // The second figure is expenses and the third is 281,000 − 220,000 = 61,000. In the Last 7
        // days figures below, expenses drop by the 70,000 rent to 150,000, and the difference
        // becomes 131,000.
        listOf("281,000 CDF", "220,000 CDF", "61,000 CDF", "43,000 CDF").forEach { rule.onNodeWithText(it).assertExists() }
        // The demo records all lie within the last 7 days.
        pick("Period", "Last 7 days")
        rule.waitForText("Preview totals (Last 7 days)")
        val figures = listOf("281,000 CDF", "150,000 CDF", "131,000 CDF", "43,000 CDF")
        figures.forEach { rule.onNodeWithText(it).assertExists() }

        val pdfs = mutableMapOf<String, String>()
        for ((label, code) in listOf("Full summary" to "FULL", "Sales & Debts" to "SALES", "Expenses" to "EXP",
                "Income" to "INC", "Stock" to "STOCK", "Staff & Payroll" to "STAFF")) {
            pick("Report type", label)
            rule.onNodeWithText("Generate & Share PDF").performScrollTo().performClick()
            // nextStartedActivity removes the intent it returns, so each loop pass reads the
            // chooser from its own click.
            val chooser = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, send.action)
            // The same name, built from the code and today's date key, locates the written file
            // under cacheDir/reports.
            val name = "SampleDrinks_${code}_${DateUtil.dateKey(System.currentTimeMillis())}.pdf"
            assertEquals("content://com.obvenix.app.fileprovider/reports/$name", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
            pdfs[code] = Loader.loadPDF(File(app.cacheDir, "reports/$name")).use { PDFTextStripper().getText(it) }
        }
        assertHas(pdfs.getValue("FULL"), "JUS CHAMPION", "Period: Last 7 days", *figures.toTypedArray())
        // Item values are quantity × cost price, for example 264 × 6,000 = 1,584,000. The four
        // values sum to the 2,234,000 total.
        assertHas(pdfs.getValue("STOCK"), "Jus Champion Tangawizi 500ml — 264 Box", "1,584,000 CDF", "Empty Bottles 500ml — 20 Carton",
            "300,000 CDF", "Fresh Ginger — 60 Kg", "150,000 CDF", "Honey — 25 Litre", "200,000 CDF", "2,234,000 CDF")
    }
}
