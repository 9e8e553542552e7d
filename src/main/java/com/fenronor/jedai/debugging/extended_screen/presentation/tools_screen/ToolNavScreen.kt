/*
 * Hosts the tools section's own navigation graph, mapping each ToolScreens route to the screen
 * that draws it and starting at the main tools screen. One controller, the caller's view model and
 * the top bar state are passed to most destinations. Those screens therefore share one view model,
 * can all write the same top bar state, and move between routes through the controller.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState

@Composable
internal fun ToolNavScreen(viewModel: ToolScreenViewModel, topBarState: MutableState<TopBarState>) {
    // rememberNavController keeps the controller and its back stack across recompositions of this
    // function, so navigation history is not lost when the caller recomposes.
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = ToolScreens.ToolMainScreen.route) {
        composable(ToolScreens.ToolTelephonyScreen.route) {
            ToolTelephonyScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolMainScreen.route) {
            ToolsScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolOnboardingScreen.route) {
            ToolOnboardingScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolPageVisitsScreen.route) {
            ToolPageVisitScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolConfigScreen.route) {
            ToolConfigScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolLocalSettingsScreen.route) {
            // This destination takes no view model, only the controller and top bar state, like
            // the ISP destination below.
            LocalSettingsScreen(navController, topBarState)
        }
        composable(ToolScreens.ToolInfoScreen.route) {
            ToolInfoScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolDataEnrichment.route) {
            ToolDataEnrichmentScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolPnsScreen.route) {
            ToolPnsScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolFeedbackScreen.route) {
            ToolSendFeedback(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ToolDebugEventScreen.route) {
            // This screen receives no controller; its back action calls navigateUp, which pops
            // back to the previous destination.
            ToolDebugEvent(topBarState) { navController.navigateUp() }
        }
        composable(ToolScreens.ToolEncodedDataEnrichment.route) {
            ToolEncodedDataEnrichmentScreen(viewModel, navController, topBarState)
        }
        composable(ToolScreens.ISPScreen.route) {
            ToolISPScreen(navController, topBarState)
        }
    }
}
