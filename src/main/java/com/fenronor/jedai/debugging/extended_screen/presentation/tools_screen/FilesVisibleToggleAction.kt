/*
 * Callback that inverts the shared filesVisible flag on each call, so two calls restore the
 * starting value.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

internal class FilesVisibleToggleAction(
    val filesVisible: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        filesVisible.value = !filesVisible.value
    }
}
