/*
 * Collects view-model UI events and maps each one onto Compose state: separate PingState holders
 * for simulate and generate, the URL and its display text, and a generating flag. Each branch
 * writes only the states it names. Event types not listed fall to the else branch and change
 * nothing, so any new event needs its own branch to have an effect.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.Result

import kotlinx.coroutines.flow.FlowCollector

/**
 * Every field is a state object owned by the caller, and this collector only writes to them.
 */
class ToolPnsUiEventCollector(
    val simulateState: MutableState<PingState>,
    val generateState: MutableState<PingState>,
    val generatedUrl: MutableState<String>,
    val displayedText: MutableState<String>,
    val context: Context,
    val generating: MutableState<Boolean>
) : FlowCollector<ToolScreenViewModel.UIEvent> {
    override suspend fun emit(event: ToolScreenViewModel.UIEvent) {
        when (event) {
            is ToolScreenViewModel.UIEvent.EventFromPns -> {
                // Any PNS event marks the simulate indicator as successful, whatever the last
                // SimulateResponse reported.
                simulateState.value = PingState.Success
            }

            is ToolScreenViewModel.UIEvent.SimulateResponse -> {
                // Error and Success are checked separately, so any other result type leaves the
                // simulate state as it was. On error the message fills both the URL and the
                // display text, which means a tap then copies the error.
                if (event.result is Result.Error) {
                    simulateState.value = PingState.Error
                    generatedUrl.value = event.result.error
                    displayedText.value = event.result.error
                }
                if (event.result is Result.Success) {
                    simulateState.value = PingState.Success
                }
            }

            is ToolScreenViewModel.UIEvent.Generating -> {
                generateState.value = PingState.Loading
            }

            is ToolScreenViewModel.UIEvent.GenerateResponse -> {
                // On success the real URL is kept in generatedUrl, while the screen shows only a
                // fixed label that the user taps to copy it.
                if (event.result is Result.Success) {
                    generateState.value = PingState.Success
                    generatedUrl.value = event.result.message
                    displayedText.value = "Get generated url"

                } else if (event.result is Result.Error) {
                    // The short toast appears alongside the inline error text and is shown before
                    // the states are updated.
                    Toast.makeText(context, "Error generating URL", Toast.LENGTH_SHORT).show()
                    generateState.value = PingState.Error
                    generatedUrl.value = event.result.error
                    displayedText.value = event.result.error
                }
            }

            is ToolScreenViewModel.UIEvent.Simulating -> {
                simulateState.value = PingState.Loading
            }

            is ToolScreenViewModel.UIEvent.GeneratingUrl -> {
                // This collector only ever sets generating to true and never resets it.
                generating.value = true
            }

            is ToolScreenViewModel.UIEvent.AnalyseStorage -> {
                // Storage analysis reuses the simulate indicator, switching it to loading.
                simulateState.value = PingState.Loading
            }
            else -> {}
        }
    }
}
