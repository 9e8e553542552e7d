/*
 * Singleton click handler whose invocation does nothing at all.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

internal object DropMenuEmptyClick1 : () -> Unit {
    override fun invoke() {}
}
