/*
 * Shows the text under the "cancel" key in brandCream; as a RowScope extension it can be called
 * only inside a row.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.obvenix.app.core.Strings
import com.obvenix.app.ui.theme.brandCream

@Composable
internal fun RowScope.CancelLabel(s: Strings) {
    Text(s.get("cancel"), color = brandCream)
}
