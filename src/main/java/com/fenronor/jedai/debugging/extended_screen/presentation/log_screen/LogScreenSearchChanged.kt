/*
 * Search text callback that stores each new input string in the shared searchKey state.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.runtime.MutableState

internal class LogScreenSearchChanged(
    private val searchKey: MutableState<String>
) : (String) -> Unit {
    override fun invoke(it: String) {
        searchKey.value = it
    }
}
