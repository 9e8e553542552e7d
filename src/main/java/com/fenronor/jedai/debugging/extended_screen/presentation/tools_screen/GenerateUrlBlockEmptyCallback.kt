/*
 * A callback with the generate-URL signature that ignores its commands and interval.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

object GenerateUrlBlockEmptyCallback : (List<String>, Int) -> Unit {
    override fun invoke(commands: List<String>, interval: Int) {}
}
