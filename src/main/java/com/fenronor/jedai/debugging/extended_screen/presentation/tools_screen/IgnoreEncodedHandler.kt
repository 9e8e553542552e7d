/*
 * No-op callback that discards every encoded snapshot map passed to it.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

object IgnoreEncodedHandler : (Map<String, List<Double>>) -> Unit {
    override fun invoke(it: Map<String, List<Double>>) {

    }
}
