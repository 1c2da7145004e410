/*
 * Returns the given string as is, serving as a stateless String-to-String function with no
 * transformation.
 */
package com.obvenix.app.ui.screens

internal object PassThroughValue : Function1<String, String> {
    override fun invoke(text: String): String {
        return text
    }
}
