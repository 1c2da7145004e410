/*
 * Holds the settings screen's back icon and a block of fixed label and value pairs for an about
 * section, each built once and shared.
 */
package com.obvenix.app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.obvenix.app.ui.components.InfoRow

/**
 * Holder class for Kotlin-backed composable singletons.
 */
internal object ComposableSingletonsSettingsScreenKt {
  internal val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
  }

  /**
   * Emits five InfoRow calls in this order; every text is a literal, so showing other details
   * means editing these strings.
   */
  internal val aboutRows: @Composable () -> Unit = {
    InfoRow("App", "Jus Champion Manager v1.0")
    InfoRow("Product", "Tangawizi 500ml — Ginger Juice")
    InfoRow("Made in", "RDC / Bukavu")
    InfoRow("Contact", "+000 000 000 000")
    InfoRow("Batch", "0001")
  }
}
