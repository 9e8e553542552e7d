/*
 * Copy action that sends the Copy event to the view model only when the shared log list has
 * entries; with an empty list it shows a short toast and sends nothing.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState

internal class LogScreenCopyLogs(
    private val logs: MutableState<List<String>>,
    private val viewModel: LogScreenViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (logs.value.isNotEmpty()) {
            viewModel.onEvent(LogScreenEvent.Copy)
        } else {
            Toast.makeText(context, "No logs to copy", Toast.LENGTH_SHORT).show()
        }
    }
}
