/*
 * Launches MainActivity without the LoggedOut rule, checks the Welcome screen, then draws the
 * window's decor view into an ARGB bitmap and saves it as a PNG. NATIVE graphics mode makes
 * Robolectric render real pixels, so the image is not blank.
 */
package com.obvenix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/** The start, also the README's: ObveNixApp and MainActivity start; a new install shows Welcome. */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startsOnTheWelcomeScreen() {
        rule.onNodeWithText("JUS CHAMPION").assertExists()
        rule.onNodeWithText("Get Started").assertExists()
        rule.waitForIdle()
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path comes from the start.png system property and defaults to target/start.png.
        File(System.getProperty("start.png", "target/start.png")).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
