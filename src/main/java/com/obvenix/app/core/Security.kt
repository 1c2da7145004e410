package com.obvenix.app.core

import java.security.MessageDigest

/**
 * PIN hashing.
 *
 * Only a salted SHA-256 hash of the PIN is produced for storage.
 */
object Security {

    // A fixed app salt prepended to the PIN before hashing.
    private const val SALT = "SALT_PLACEHOLDER"

    /** Hash a PIN into a one-way hex fingerprint. */
    fun hashPin(pin: String): String {
        val bytes = MessageDigest.getInstance("SHA-256")
            .digest((SALT + pin).toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /** Check a typed PIN against the stored fingerprint. */
    fun verifyPin(pin: String, hash: String): Boolean =
        hashPin(pin) == hash
}
