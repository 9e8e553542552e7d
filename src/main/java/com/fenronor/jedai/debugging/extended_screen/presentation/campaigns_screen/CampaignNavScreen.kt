/*
 * Builds a two-screen navigation graph for campaigns, a list and its details, which share one view
 * model and top bar state. Tapping a campaign in the list navigates to the details route with its
 * id as a query argument. Back on the details screen pops the stack to the list.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState

@Composable
fun CampaignsNavScreen(
    viewModel: CampaignsScreenViewModel,
    topBarState: MutableState<TopBarState>

) {
    // Remembered so the back stack survives recomposition; both destinations navigate through this
    // same controller.
    val campaignsNavScreen = rememberNavController()
    NavHost(

        builder = {
            composable(CampaignNavScreens.CampaignsScreen.route) {
                CampaignsScreen(
                    viewModel = viewModel,
                    topBarState = topBarState,
                    onDetailsClick = { campaignId ->
                        campaignsNavScreen.navigate(CampaignNavScreens.CampaignScreenDetails.route+"?campaignId=$campaignId")
                    }
                )
            }
            composable(
                CampaignNavScreens.CampaignScreenDetails.route+"?campaignId={campaignId}",
                arguments = listOf(
                    navArgument("campaignId") {
                        // An empty default lets the details route match even when no campaignId
                        // query is appended.
                        defaultValue = ""
                        type = NavType.StringType
                    },
                )

            ) {
                // Null arguments also give an empty id.
                val campaignId = it.arguments?.getString("campaignId") ?: ""
                CampaignScreenDetails(
                    viewModel = viewModel,
                    topBarState = topBarState,
                    campaignId = campaignId,
                    onBackClick = {
                        campaignsNavScreen.popBackStack()
                    }
                )
            }
        },
        navController = campaignsNavScreen,
        startDestination = CampaignNavScreens.CampaignsScreen.route
    )
}
