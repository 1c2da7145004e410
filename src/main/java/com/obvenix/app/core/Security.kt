package com.obvenix.app.core

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * PIN hashing.
 *
 * Only a PBKDF2 hash of the PIN, with a random salt for each PIN, is produced for storage.
 */
object Security {

    // The fixed app salt of fingerprints stored before each PIN got its own salt.
    private const val SALT = "SALT_PLACEHOLDER"
    private const val ITERATIONS = 120_000

    /** Hash a PIN into a one-way "salt:hash" hex fingerprint. */
    fun hashPin(pin: String): String {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        return hex(salt) + ":" + hex(pbkdf2(pin, salt))
    }

    /** Check a typed PIN against the stored fingerprint. */
    fun verifyPin(pin: String, hash: String): Boolean {
        val parts = hash.split(":")
        if (parts.size != 2) return MessageDigest.isEqual(legacyHash(pin).toByteArray(), hash.toByteArray())
        val salt = parts[0].chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        return MessageDigest.isEqual(hex(pbkdf2(pin, salt)).toByteArray(), parts[1].toByteArray())
    }

    private fun pbkdf2(pin: String, salt: ByteArray): ByteArray =
        SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(PBEKeySpec(pin.toCharArray(), salt, ITERATIONS, 256)).encoded

    private fun legacyHash(pin: String): String =
        hex(MessageDigest.getInstance("SHA-256").digest((SALT + pin).toByteArray(Charsets.UTF_8)))

    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
}
