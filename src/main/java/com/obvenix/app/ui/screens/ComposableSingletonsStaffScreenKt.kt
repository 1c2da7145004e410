/*
 * Holds the staff screen's reusable composable lambdas: five Material icons and one lazy-list
 * footer, each created once with the object and shared by all callers. Add, CalendarMonth and
 * Payments pass a null description and are skipped by screen readers; Edit and Delete carry spoken
 * labels.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvenix.app.ui.theme.negRed

/**
 * Holder class for Kotlin-backed composable singletons.
 */
internal object ComposableSingletonsStaffScreenKt {
  /**
   * Null contentDescription makes this icon decorative, so the enclosing control must give it a
   * label.
   */
  internal val addIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, null)
  }

  /**
   * The calendar icon has no description either, so it too stays silent to accessibility services.
   */
  internal val attendanceIcon: @Composable () -> Unit = {
    Icon(Icons.Default.CalendarMonth, null)
  }

  internal val payIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Payments, null)
  }

  /**
   * "Edit" is the positional contentDescription; the tint stays the default content colour.
   */
  internal val editIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, "Edit")
  }

  /**
   * Only Delete is tinted negRed, which marks it as the destructive action.
   */
  internal val deleteIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = "Delete", tint = negRed)
  }

  /**
   * Adds 80 dp of blank height after the last item, the same gap the sales and finance lists use.
   */
  internal val listFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
  }
}
