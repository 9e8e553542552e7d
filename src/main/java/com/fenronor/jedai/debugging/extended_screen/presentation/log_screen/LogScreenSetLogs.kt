/*
 * Replaces the whole log list held in the state rather than appending to it.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.runtime.MutableState

private fun setLogs(
    list: List<String>,
    logs: MutableState<List<String>>,
) {

    logs.value = list
}
