package com.obvenix.app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app-wide Preferences DataStore that SessionManager reads and edits (phone, language). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "session")
