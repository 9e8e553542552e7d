/*
 * A no-op callback, visible only inside this file.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.log_screen

private val IconRowEmptyAction1 = object : () -> Unit {
    override fun invoke() {
    }
}
