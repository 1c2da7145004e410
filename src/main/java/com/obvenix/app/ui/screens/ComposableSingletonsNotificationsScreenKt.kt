package com.obvenix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.obvenix.app.ui.theme.negRed

/**
 * Holder class for Kotlin-backed composable singletons.
 */
internal object ComposableSingletonsNotificationsScreenKt {
  /**
   * The auto-mirrored arrow flips in right-to-left layouts, so it keeps pointing back.
   */
  internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }

  /**
   * The negRed tint sets this destructive action apart, while the back icon keeps the default
   * content colour.
   */
  internal val deleteIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = "Delete", tint = negRed)
  }
}
