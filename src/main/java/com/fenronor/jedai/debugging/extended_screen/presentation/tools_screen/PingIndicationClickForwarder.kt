/*
 * Calls the wrapped onClick callback each time it is itself invoked.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

class PingIndicationClickForwarder(val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
