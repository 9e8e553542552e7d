/*
 * Draws a white bottom navigation bar, 70 dp high, with one item per entry in NavBarItems.items,
 * each showing its icon and a single-line label. The bar observes the back stack as Compose state,
 * so it redraws after each navigation and highlights the item whose route matches the current one.
 * Taps navigate through the passed NavController.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen

import androidx.compose.foundation.layout.height
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.currentBackStackEntryAsState

import com.fenronor.jedai.debugging.extended_screen.ui.theme.CornFlowerBlue

@Composable
fun BottomBar(navController: NavController) {
    BottomNavigation(
        modifier = Modifier.height(70.dp),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        // Reading through currentBackStackEntryAsState subscribes this composable to back-stack
        // changes; without it the highlight would not follow navigation.
        val navBackStackEntry = navController.currentBackStackEntryAsState().value
        // This is null when there is no entry or the destination has no route, and then no item is
        // highlighted.
        val currentDestination = navBackStackEntry?.destination?.route
        NavBarItems.items.forEach {
            BottomNavigationItem(
                selected = currentDestination == it.route,
                onClick = {
                    // Keep a single copy of each tab and save/restore its state when switching
                    navController.navigate(it.route) {
                        // Pops everything above the graph's start destination before pushing, so
                        // switching tabs replaces the previous tab instead of piling entries up.
                        popUpTo(navController.graph.findStartDestination().id) {
                            saveState = true
                        }
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = { Icon(painterResource(id = it.id), contentDescription = null) },
                label = {
                    Text(
                        text = it.label,
                        fontSize = 11.sp,
                        overflow = TextOverflow.Ellipsis, maxLines = 1
                    )
                },
                selectedContentColor = CornFlowerBlue,
                unselectedContentColor = Color.LightGray
            )
        }
    }
}
