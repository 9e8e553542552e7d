/*
 * Click handler object that forwards each invocation to the supplied refresh callback.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

internal class DropMenuRefreshClick(
    public final val onRefreshClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onRefreshClick()
    }
}
