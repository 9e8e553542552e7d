/*
 * Builds a two-screen navigation graph for micro moments: a list screen as the start destination
 * and an edit screen that takes an optional name argument. Both screens get their
 * MicroMomentViewModel from a factory that returns component.mMViewModel, so they share the
 * instance the DI component holds. The NavController and the shared topBarState are passed to each
 * screen so it can navigate and update the top bar.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.fenronor.jedai.debugging.extended_screen.di.DebuggingScreenComponent
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState

@Composable
fun MicroMomentNav(
    component: DebuggingScreenComponent,
    topBarState: MutableState<TopBarState>
) {
    // The controller is remembered across recompositions, and both screens use it to move between
    // the routes below.
    val navController = rememberNavController()

    NavHost(navController = navController, startDestination = MicroMomentScreens.MicroMomentList.route) {
        composable(MicroMomentScreens.MicroMomentList.route) { backStackEntry ->
            // The view model instance is provided by the DI component
            val mmViewModel: MicroMomentViewModel = viewModel(
                factory = object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and casts the component's view model
                    // unchecked, so it only works while the requested type is
                    // MicroMomentViewModel.
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return component.mMViewModel as T
                    }
                }
            )
            MicroMomentsScreen(mmViewModel, navController, topBarState)
        }

        // The name is an optional query argument: navigating to "mm_route_edit" alone yields "",
        // while "mm_route_edit?mmName=x" yields "x".
        composable(
            route = MicroMomentScreens.MicroMomentEdit.route + "?mmName={mmName}",
            arguments = listOf(navArgument("mmName") {
                type = NavType.StringType
                defaultValue = ""
            })
        ) { siteDetailsBackStackEntry ->
            val mmViewModel: MicroMomentViewModel = viewModel(
                factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return component.mMViewModel as T
                    }
                }
            )
            // The arguments bundle may be null, so siteKey is nullable and is passed to
            // MicroMomentEdit unchanged.
            val siteKey =
                siteDetailsBackStackEntry.arguments?.getString("mmName")
            MicroMomentEdit(
                siteKey,
                mmViewModel,
                navController,
                topBarState
            )
        }
    }
}
