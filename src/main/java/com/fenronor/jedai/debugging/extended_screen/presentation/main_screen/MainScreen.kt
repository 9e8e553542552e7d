package com.fenronor.jedai.debugging.extended_screen.presentation.main_screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenronor.jedai.debugging.extended_screen.di.DebuggingScreenComponent
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.CampaignsNavScreen
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.LogScreen
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.MicroMomentNav
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.MicroSegmentScreen
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolNavScreen
import com.fenronor.jedai.debugging.extended_screen.presentation.util.NavRoutes
import com.fenronor.jedai.debugging.extended_screen.presentation.util.daggerViewModel

/**
 * Bottom-bar tabs (NavBarItems) over one NavHost; each tab's screen installs its own top bar in
 * the shared topBarState, which the Scaffold draws.
 */
@Composable
fun MainScreen(component: DebuggingScreenComponent) {
    val navController = rememberNavController()
    val topBarState = remember { mutableStateOf<TopBarState>(TopBarState.Builder("Tools")) }
    Scaffold(
        topBar = { topBarState.value.content() },
        bottomBar = { BottomBar(navController) }
    ) { padding ->
        NavHost(
            navController = navController,
            startDestination = NavRoutes.ToolsScreen.route,
            modifier = Modifier.padding(padding)
        ) {
            composable(NavRoutes.ToolsScreen.route) {
                ToolNavScreen(daggerViewModel { component.toolsViewModel }, topBarState)
            }
            composable(NavRoutes.CampaignsScreen.route) {
                CampaignsNavScreen(daggerViewModel { component.campaignsViewModel }, topBarState)
            }
            composable(NavRoutes.SegmentScreen.route) {
                MicroSegmentScreen(daggerViewModel { component.mSViewModel }, topBarState)
            }
            composable(NavRoutes.MomentScreen.route) {
                MicroMomentNav(component, topBarState)
            }
            composable(NavRoutes.LogScreen.route) {
                LogScreen(daggerViewModel { component.logViewModel }, topBarState)
            }
        }
    }
}
