/*
 * Hosts the whole Compose UI. After the Hilt base has injected the activity, onCreate sets the
 * content to the app theme around AppRoot and passes AppRoot the window's width size class.
 */
package com.obvenix.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import com.obvenix.app.ui.AppRoot
import com.obvenix.app.ui.theme.ObveNixTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // This call must come first, because the Hilt base injects fields and sets up the
        // saved-state holder inside it.
        super.onCreate(savedInstanceState)
        setContent { ObveNixTheme { AppRoot(calculateWindowSizeClass(this).widthSizeClass) } }
    }
}
