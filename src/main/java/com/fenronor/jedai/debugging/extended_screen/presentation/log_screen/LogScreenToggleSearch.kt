/*
 * Flips the shared searchVisibility flag on each call, so two calls restore its original value.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

import androidx.compose.runtime.MutableState

internal class LogScreenToggleSearch(
    private val searchVisibility: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        searchVisibility.value = !searchVisibility.value
    }
}
