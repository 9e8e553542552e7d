/*
 * Sets the shared search key back to an empty string on each call; Compose readers of searchKey
 * pick up the change.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.runtime.MutableState

internal class LogScreenClearSearch(
    private val searchKey: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        searchKey.value = ""
    }
}
