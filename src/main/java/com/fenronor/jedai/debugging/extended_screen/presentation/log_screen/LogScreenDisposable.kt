/*
 * Compose calls dispose when the owning effect leaves composition or restarts, sending Unsubscribe
 * to the view model.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.runtime.DisposableEffectResult

private class LogScreenDisposable(private val viewModel: LogScreenViewModel) :
    DisposableEffectResult {
    override fun dispose() {
        viewModel.onEvent(LogScreenEvent.Unsubscribe)
    }
}
