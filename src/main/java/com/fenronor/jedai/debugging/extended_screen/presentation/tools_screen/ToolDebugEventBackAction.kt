/*
 * Wraps a back callback in a class, and each call goes straight to onBackClick.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

internal class ToolDebugEventBackAction(
    val onBackClick: () -> Unit
) : () -> Unit {
    override operator fun invoke() = onBackClick()
}
