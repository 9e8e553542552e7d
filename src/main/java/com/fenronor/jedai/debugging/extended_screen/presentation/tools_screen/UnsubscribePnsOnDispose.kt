/*
 * Returned from a DisposableEffect, it sends UnsubscribeFromPnsEvents to the view model when the
 * effect leaves composition or its keys change.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.DisposableEffectResult

class UnsubscribePnsOnDispose(val viewModel: ToolScreenViewModel) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onEvent(ToolScreenEvent.UnsubscribeFromPnsEvents)
    }
}
