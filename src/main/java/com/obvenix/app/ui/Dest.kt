/*
 * Defines the fixed set of app destinations, each pairing a route string with the label and
 * Material icon shown for it.
 */
package com.obvenix.app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.PointOfSale
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Being sealed with data objects, a when over Dest can be exhaustive and each destination is a
 * single instance compared by value.
 */
sealed class Dest(val route: String, val label: String, val icon: ImageVector) {
    data object Dashboard : Dest("dashboard", "Home", Icons.Filled.Dashboard)
    data object Sales : Dest("sales", "Sales", Icons.Filled.PointOfSale)
    data object Stock : Dest("stock", "Stock", Icons.Filled.Inventory2)
    data object Finance : Dest("finance", "Finance", Icons.AutoMirrored.Filled.ReceiptLong)
    data object Staff : Dest("staff", "Staff", Icons.Filled.Groups)
}
