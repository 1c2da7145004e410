package com.obvenix.app.core

/**
 * The app's languages. [code] is what SessionManager stores; [label] is shown on the Welcome
 * chips and in Settings.
 */
enum class Lang(val code: String, val label: String) {
    EN("en", "English"),
    FR("fr", "Français");

    companion object {
        /** An unknown code falls back to English. */
        fun from(code: String): Lang = Lang.entries.firstOrNull { it.code == code } ?: EN
    }
}
