/*
 * A stateless, shared click callback that does nothing when invoked.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

object PingIndicationNoOp : () -> Unit {
    override fun invoke() {}
}
