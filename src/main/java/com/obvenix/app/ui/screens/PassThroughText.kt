/*
 * Identity mapping that returns its input string unchanged, usable wherever a String-to-String
 * function is expected.
 */
package com.obvenix.app.ui.screens

internal object PassThroughText : Function1<String, String> {
    override fun invoke(text: String): String {
        return text
    }
}
