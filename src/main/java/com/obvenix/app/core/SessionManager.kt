/*
 * Persists the logged-in phone number and chosen language code in a preferences DataStore, and
 * exposes both as flows that emit again after each edit made through login, logout or setLanguage.
 */
package com.obvenix.app.core

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class SessionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val KEY_PHONE = stringPreferencesKey("logged_phone")
    private val KEY_LANG  = stringPreferencesKey("app_lang")

    /**
     * Emits null until login stores a phone, and again after logout removes the key.
     */
    val loggedPhone: Flow<String?> = context.dataStore.data.map { it[KEY_PHONE] }

    // Falls back to English when no language has been stored yet
    val language: Flow<String> = context.dataStore.data.map { it[KEY_LANG] ?: "en" }

    suspend fun setLanguage(code: String) {
        // Any earlier code is overwritten, and the value is stored without being checked.
        context.dataStore.edit { it[KEY_LANG] = code }
    }

    suspend fun login(phone: String) {
        context.dataStore.edit { it[KEY_PHONE] = phone }
    }

    suspend fun logout() {
        context.dataStore.edit { it.remove(KEY_PHONE) }
    }
}
