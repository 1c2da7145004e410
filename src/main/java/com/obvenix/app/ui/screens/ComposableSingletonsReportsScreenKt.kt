/*
 * Holds a single composable lambda, a back-arrow icon labelled "Back", created once and reused by
 * every caller.
 */
package com.obvenix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * Holder class for Kotlin-backed composable singletons.
 */
internal object ComposableSingletonsReportsScreenKt {
  /**
   * The AutoMirrored arrow flips to point the other way under right-to-left layouts.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }
}
