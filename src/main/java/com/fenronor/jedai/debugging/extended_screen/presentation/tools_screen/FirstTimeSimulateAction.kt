/*
 * Clears the first-time flag and then sends a Simulate event to the view model, in that order,
 * each time it is invoked.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

class FirstTimeSimulateAction(val firstTime: MutableState<Boolean>, val viewModel: ToolScreenViewModel) :
    () -> Unit {
    override fun invoke() {
        firstTime.value = false
        viewModel.onEvent(ToolScreenEvent.Simulate)
    }
}
