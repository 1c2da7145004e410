/*
 * Shows the text under the "save" key in bold brandGold, set apart from the plain cancel label; as
 * a RowScope extension it can be called only inside a row.
 */
package com.obvenix.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.obvenix.app.core.Strings
import com.obvenix.app.ui.theme.brandGold

@Composable
internal fun RowScope.SaveLabel(s: Strings) {
    Text(s.get("save"), color = brandGold, fontWeight = FontWeight.Bold)
}
