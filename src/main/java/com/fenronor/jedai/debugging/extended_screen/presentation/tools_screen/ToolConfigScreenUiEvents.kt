/*
 * Routes view-model UI events into screen state. The two config events overwrite their
 * MutableState with the event's text, and a fetching message is shown as a snackbar.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState

object ToolConfigScreenUiEvents {
    suspend fun handleUiEvent(
        uiEvent: ToolScreenViewModel.UIEvent,
        configJson: MutableState<String>,
        fullConfigJson: MutableState<String>,
        scaffoldState: ScaffoldState
    ) {
        // showSnackbar suspends, so this function must run in a coroutine and returns only after
        // the snackbar call completes; other event types are ignored.
        when (uiEvent) {
            is ToolScreenViewModel.UIEvent.ConfigJson -> configJson.value = uiEvent.config
            is ToolScreenViewModel.UIEvent.FullConfigJson -> fullConfigJson.value = uiEvent.config
            is ToolScreenViewModel.UIEvent.FetchingConfigMessage -> scaffoldState.snackbarHostState.showSnackbar(
                message = uiEvent.text
            )
            else -> {}
        }
    }
}
