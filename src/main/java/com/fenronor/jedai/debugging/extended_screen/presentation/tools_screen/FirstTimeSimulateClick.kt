/*
 * Each invocation sets firstTime to false before asking the view model to run a simulation via the
 * Simulate event.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

class FirstTimeSimulateClick(val firstTime: MutableState<Boolean>, val viewModel: ToolScreenViewModel) :
    () -> Unit {
    override fun invoke() {
        firstTime.value = false
        viewModel.onEvent(ToolScreenEvent.Simulate)
    }
}
