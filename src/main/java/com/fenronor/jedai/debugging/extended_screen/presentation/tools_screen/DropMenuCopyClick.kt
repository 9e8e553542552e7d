/*
 * Click handler object that forwards each invocation to the supplied copy callback.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

internal class DropMenuCopyClick(
    public final val onCopyClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCopyClick()
    }
}
