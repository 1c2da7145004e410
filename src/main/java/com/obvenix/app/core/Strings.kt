package com.obvenix.app.core

/**
 * Any language other than FR resolves through the English table only.
 */
class Strings(val lang: Lang) {

    /** The current language's table, keyed like [get]. */
    val map: Map<String, String> = if (lang == Lang.FR) FR else EN

    // Looks up the current language, then English, then returns the key itself
    operator fun get(key: String): String = if (lang == Lang.FR) FR[key] ?: EN[key] ?: key
                                   else EN[key] ?: key
}
