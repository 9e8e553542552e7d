/*
 * Click handler that copies one of two JSON strings to the clipboard; it reads the states when
 * clicked, so it always copies their current values.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context
import androidx.compose.runtime.MutableState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard

private class CopyJsonClick(
    private val isFullJsonView : MutableState<Boolean>,
    private val context: Context,
    private val fullConfigJson : MutableState<String>,
    private val configJson : MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // When true, the full config JSON is copied; when false, the regular config JSON is
        // copied.
        if (isFullJsonView.value) {
            copyToClipboard(
                context, fullConfigJson.value
            )
        } else {
            copyToClipboard(context, configJson.value)
        }
    }
}
