/*
 * Shows an onboarding panel whose content comes from ToolScreenViewModel events and whose button
 * clicks go back to the view model as ToolScreenEvent values. On first composition it puts its own
 * top bar into the shared topBarState and asks the view model to refresh onboarding. It then keeps
 * collecting eventFlow, copying each OnboardingEvent payload into local state that OnBoardingTab
 * renders.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.component.TopBarState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.OnboardingModel
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.OnBoardingTab

import androidx.compose.runtime.Composable

@Composable
fun ToolOnboardingScreen(
    viewModel: ToolScreenViewModel, navigation: NavController,
    topBarState: MutableState<TopBarState>
) {
    // Holds a default OnboardingModel until the first OnboardingEvent arrives; remember keeps it
    // across recompositions only while the screen stays in composition.
    var onboardingData by remember {
        mutableStateOf(OnboardingModel())
    }

    // The back action pops this screen off the navigation stack. The bar is rebuilt on every
    // recomposition, but only the first instance is written to topBarState.
    val localTopBar = TopBarState.Builder("Onboarding", false, {
        navigation.navigateUp()
    })
    // Key true runs this block once per entry into composition, and leaving composition cancels
    // it, which also stops collection.
    LaunchedEffect(key1 = true) {
        topBarState.value = localTopBar
        viewModel.refreshOnboarding()

        // collect suspends for as long as the effect runs, so any step placed after it in this
        // block would not run.
        viewModel.eventFlow.collect { event ->
            when (event) {
                is ToolScreenViewModel.UIEvent.OnboardingEvent -> {
                    onboardingData = event.onboarding
                }

                else -> Unit
            }
        }
    }

    Scaffold() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = it.calculateBottomPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each callback only forwards a ToolScreenEvent, and any resulting data change comes
            // back through eventFlow rather than being applied here.
            OnBoardingTab(
                onboardingData,
                resetClick = {
                    viewModel.onEvent(ToolScreenEvent.OnResetClick)
                },
                completeClick = {
                    viewModel.onEvent(ToolScreenEvent.OnCompleteClick)
                },
                startClick = {
                    viewModel.onEvent(ToolScreenEvent.OnStartClick)
                },
                markAsCompletedClick = {
                    viewModel.onEvent(ToolScreenEvent.OnMarkAsCompletedClick)
                }

            )

        }
    }


}
