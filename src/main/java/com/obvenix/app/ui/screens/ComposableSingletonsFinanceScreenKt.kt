/*
 * Holds the finance screen's shared composable lambdas: an unlabelled Add icon and two lazy-list
 * footers, each created once with the object.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holder class for Kotlin-backed composable singletons.
 */
internal object ComposableSingletonsFinanceScreenKt {
  /**
   * A null contentDescription marks the icon as decorative, so screen readers skip it and the
   * control around it must carry the meaning.
   */
  internal val addIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, null)
  }

  /**
   * Both footers add the same 80 dp gap, but they are separate instances, so changing one height
   * leaves the other list untouched.
   */
  internal val expensesFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
  }

  internal val incomeFooter: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(80.dp))
  }
}
