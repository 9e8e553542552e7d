/*
 * Callable menu action that sends the ClearLogs event to the view model whenever it is invoked.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

internal class LogScreenClearLogsMenuItem(
    private val viewModel: LogScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(LogScreenEvent.ClearLogs)
    }
}
