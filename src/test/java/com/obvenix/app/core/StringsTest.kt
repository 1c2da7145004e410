package com.obvenix.app.core

import org.junit.Assert.assertEquals
import org.junit.Test

/** Strings' lookup: the language's table, then English, then the key itself; unknown codes are English. */
class StringsTest {
    @Test
    fun looksUpFrenchThenEnglishThenTheKey() {
        assertEquals("PIN incorrect pour ce numéro", Strings(Lang.FR)["login.wrongPin"])
        assertEquals("Wrong PIN for this phone number", Strings(Lang.from("de"))["login.wrongPin"])
        assertEquals("no.such.key", Strings(Lang.FR)["no.such.key"])
        assertEquals("no.such.key", Strings(Lang.EN)["no.such.key"])
        // Every English key has its French text, so no English shows on a French screen.
        assertEquals(emptySet<String>(), EN.keys - FR.keys)
    }
}
