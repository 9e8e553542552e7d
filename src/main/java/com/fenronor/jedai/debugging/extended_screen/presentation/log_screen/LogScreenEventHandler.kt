/*
 * Applies one view-model UI event to caller-held screen state: it copies, clears or replaces the
 * log list, or sets the dialog flag. It is suspend because the new-logs case waits on an animated
 * scroll.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard

internal suspend fun handleLogScreenEvent(
    event: LogScreenViewModel.UIEvent,
    context: Context,
    logs: MutableState<List<String>>,
    scrollState: LazyListState,
    showDialog: MutableState<Boolean>,
) {
    when (event) {
        LogScreenViewModel.UIEvent.Copy -> {
            // Copies the list's toString form, such as "[a, b]", not one line per entry.
            copyToClipboard(context, logs.value.toString())
        }

        LogScreenViewModel.UIEvent.ClearLogs -> {
            logs.value = emptyList()
        }

        is LogScreenViewModel.UIEvent.NewLogs -> {
            logs.value = event.logs
            val lastOrNull = logs.value.size
            scrollState.animateScrollToItem(lastOrNull)
        }

        LogScreenViewModel.UIEvent.ConfirmationDialog -> {
            showDialog.value = true
        }
    }
}
