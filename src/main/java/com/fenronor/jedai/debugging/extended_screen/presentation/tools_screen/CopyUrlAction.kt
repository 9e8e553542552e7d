/*
 * Copies the current value of the shared generatedUrl state to the clipboard, reading it at each
 * invocation rather than when the action is built.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context

import androidx.compose.runtime.MutableState

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.copyToClipboard

class CopyUrlAction(val context: Context, val generatedUrl: MutableState<String>) : () -> Unit {
    override fun invoke() {
        copyToClipboard(context, generatedUrl.value)
    }
}
