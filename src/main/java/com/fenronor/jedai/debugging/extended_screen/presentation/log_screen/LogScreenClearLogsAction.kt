/*
 * Callable action that asks the view model to clear the logs by sending it the ClearLogs event.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

internal class LogScreenClearLogsAction(
    private val viewModel: LogScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onEvent(LogScreenEvent.ClearLogs)
    }
}
