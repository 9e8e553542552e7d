/*
 * Click handler that flips a shared boolean state on each call, so two calls restore the original
 * value.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

private class DropDownToggleClick(
    private val dropDownMenuState : MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        dropDownMenuState.value = !(dropDownMenuState.value)
    }
}
