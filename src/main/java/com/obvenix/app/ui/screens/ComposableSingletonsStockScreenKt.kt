/*
 * Holds the stock screen's reusable composable lambdas: four Material icons and one lazy-list
 * footer, each created once with the object and shared by all callers. Add, ArrowUpward and Edit
 * pass a null description.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.obvenix.app.ui.theme.negRed

/**
 * Holder class for Kotlin-backed composable singletons.
 */
internal object ComposableSingletonsStockScreenKt {
  /**
   * Null contentDescription means screen readers skip this icon, so the control holding it must
   * carry the label.
   */
  internal val addIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, null)
  }

  /**
   * An upward arrow with no description; unlike the back icons elsewhere it is not AutoMirrored.
   */
  internal val moveIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowUpward, null)
  }

  internal val editIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, null)
  }

  /**
   * Only Delete is tinted negRed and announced by name.
   */
  internal val deleteIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = "Delete", tint = negRed)
  }

  /**
   * Adds 80 dp of empty height as the last list item.
   */
  internal val listFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
  }
}
