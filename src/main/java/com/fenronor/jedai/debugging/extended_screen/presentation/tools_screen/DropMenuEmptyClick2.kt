/*
 * A second singleton click handler whose invocation has no effect.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

internal object DropMenuEmptyClick2 : () -> Unit {
    override fun invoke() {}
}
