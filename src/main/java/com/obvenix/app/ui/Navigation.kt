/*
 * Builds the app's main navigation shell: one NavHost shared by a navigation rail on non-compact
 * widths and by a bottom bar inside a Scaffold on compact widths. Both bars loop over the same
 * five tab destinations. An item is marked selected when its route appears in the current
 * destination's hierarchy. Tabs switch through navTo, which saves and restores each tab's state.
 * Reports, notifications and settings open from dashboard callbacks and go back by popping the
 * back stack.
 */
package com.obvenix.app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.obvenix.app.core.localStrings
import com.obvenix.app.ui.screens.DashboardScreen
import com.obvenix.app.ui.screens.FinanceScreen
import com.obvenix.app.ui.screens.NotificationsScreen
import com.obvenix.app.ui.screens.ReportsScreen
import com.obvenix.app.ui.screens.SalesScreen
import com.obvenix.app.ui.screens.SettingsScreen
import com.obvenix.app.ui.screens.StaffScreen
import com.obvenix.app.ui.screens.StockScreen

/**
 * The list order sets the item order in both the rail and the bottom bar, and only these five
 * routes get tab items.
 */
private val bottomDests = listOf(Dest.Dashboard, Dest.Stock, Dest.Sales, Dest.Staff, Dest.Finance)

/**
 * Maps a route to a key for its localized label; any unmatched route, Finance's included, falls
 * through to "nav.finance".
 */
private fun navKey(route: String): String = when (route) {
    Dest.Dashboard.route -> "nav.home"; Dest.Stock.route -> "nav.stock"; Dest.Sales.route -> "nav.sales"; Dest.Staff.route -> "nav.staff"; else -> "nav.finance"
}

/** Responsive shell: bottom bar on compact widths, navigation rail on wider ones. */
@Composable
fun MainShell(vm: AppViewModel, widthClass: WindowWidthSizeClass) {
    val strings = localStrings.current
    val navController = rememberNavController()
    // Reading the back stack as state makes the shell recompose on each navigation, so the
    // selection highlight follows the current destination.
    val backStack by navController.currentBackStackEntryAsState()
    val dest = backStack?.destination
    // Medium and Expanded widths both count as wide.
    val wide = widthClass != WindowWidthSizeClass.Compact

    // Holding the graph in a lambda lets the same graph sit weighted in the Row or fill the padded
    // Box; only one branch calls it per composition.
    val host: @Composable (Modifier) -> Unit = { mod ->
        NavHost(navController, startDestination = Dest.Dashboard.route, modifier = mod) {
            // The first callback takes a route and switches tab-style through navTo; the other
            // three push a plain entry that their screens later pop.
            composable(Dest.Dashboard.route) { DashboardScreen(vm, { navTo(navController, it) }, { navController.navigate("reports") }, { navController.navigate("notifications") }, { navController.navigate("settings") }) }
            composable(Dest.Stock.route) { StockScreen(vm) }
            composable(Dest.Sales.route) { SalesScreen(vm) }
            composable(Dest.Staff.route) { StaffScreen(vm) }
            composable(Dest.Finance.route) { FinanceScreen(vm) }
            composable("reports") { ReportsScreen(vm) { navController.popBackStack() } }
            composable("notifications") { NotificationsScreen(vm) { navController.popBackStack() } }
            composable("settings") { SettingsScreen(vm) { navController.popBackStack() } }
        }
    }

    if (wide) {
        Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            NavigationRail {
                bottomDests.forEach { d ->
                    val sel = dest?.hierarchy?.any { it.route == d.route } == true
                    NavigationRailItem(selected = sel, onClick = { navTo(navController, d.route) },
                        icon = { Icon(d.icon, d.label) }, label = { Text(strings.get(navKey(d.route))) })
                }
            }
            // weight(1f) gives the host all the width left beside the rail.
            host(Modifier.weight(1f))
        }
    } else {
        Scaffold(bottomBar = {
            NavigationBar {
                bottomDests.forEach { d ->
                    val sel = dest?.hierarchy?.any { it.route == d.route } == true
                    NavigationBarItem(selected = sel, onClick = { navTo(navController, d.route) },
                        icon = { Icon(d.icon, d.label) }, label = { Text(strings.get(navKey(d.route))) })
                }
            }
        }) { inner -> Box(Modifier.padding(inner)) { host(Modifier.fillMaxSize()) } }
    }
}

private fun navTo(c: NavHostController, route: String) {
    // Popping up to the start destination with saveState keeps the stack to the dashboard plus one
    // tab, so Dashboard, Stock, then Sales leaves Dashboard and Sales. launchSingleTop avoids a
    // duplicate entry when the current tab is reselected, and restoreState brings back that tab's
    // saved state.
    c.navigate(route) { popUpTo(c.graph.findStartDestination().id) { saveState = true }; launchSingleTop = true; restoreState = true }
}
