/*
 * Callback that empties the shared open-file text; CurrentFileItem then stops showing the
 * file-name header.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

internal class CurrentFileClearAction(
    val currentFile: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        currentFile.value = ""
    }
}
