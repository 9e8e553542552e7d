/*
 * Click handler that sends a FetchRemoteConfig event to the view model on every call.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

private class FetchRemoteConfigClick(
    private val viewModel: ToolScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(ToolScreenEvent.FetchRemoteConfig)
    }
}
