/*
 * Chooses the root screen from the shared view model's login and language state, and supplies
 * localized strings to everything beneath it.
 */
package com.obvenix.app.ui

import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.obvenix.app.core.Lang
import com.obvenix.app.core.Strings
import com.obvenix.app.core.localStrings
import com.obvenix.app.ui.screens.LoginScreen
import com.obvenix.app.ui.screens.WelcomeScreen

/** Top-level router: welcome/login when logged out, main shell when logged in. */
@Composable
fun AppRoot(widthClass: WindowWidthSizeClass) {
    val vm: AppViewModel = hiltViewModel()
    val logged by vm.loggedPhone.collectAsState()
    val langCode by vm.language.collectAsState()
    // Plain remember rather than saveable state, so a configuration change such as rotation resets
    // it and brings back the welcome screen.
    var showLogin by remember { mutableStateOf(false) }

    // Strings is rebuilt from the collected code whenever AppRoot recomposes, so a setLanguage
    // call re-renders every screen in the new language.
    CompositionLocalProvider(localStrings provides Strings(Lang.from(langCode))) {
        // Branch order matters: a logged-in phone wins even while showLogin is still true, and
        // showLogin is never set back to false here.
        when {
            logged != null -> MainShell(vm, widthClass)
            showLogin -> LoginScreen(vm)
            else -> WelcomeScreen(Lang.from(langCode), { vm.setLanguage(it.code) }, { showLogin = true })
        }
    }
}
