/*
 * Keeps the dashboard's fixed pieces of UI as composable lambdas held in one object, so each one
 * is built once and the same instance is reused by every caller. Three draw labelled Material
 * icons; the fourth is item content for a lazy list.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Assessment
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holder class for Kotlin-backed composable singletons.
 */
internal object ComposableSingletonsDashboardScreenKt {
  /**
   * The contentDescription string is what accessibility services read for this icon; the tint is
   * the default content colour.
   */
  internal val reportsIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Assessment, contentDescription = "Reports")
  }

  internal val alertsIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Notifications, contentDescription = "Alerts")
  }

  internal val settingsIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Settings, contentDescription = "Settings")
  }

  /**
   * The LazyItemScope receiver means this fits only as lazy-list item content; it draws nothing
   * but 24 dp of empty height.
   */
  internal val listFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(24.dp))
  }
}
