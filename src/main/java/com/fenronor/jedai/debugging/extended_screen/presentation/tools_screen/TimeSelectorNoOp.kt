/*
 * A stateless integer callback that discards every value passed to it.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

object TimeSelectorNoOp : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
