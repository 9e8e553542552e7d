/*
 * Writes each received integer into the shared interval state, replacing the previous value
 * without any range check.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableIntState

class IntervalSetter(val interval: MutableIntState) : (Int) -> Unit {
    override fun invoke(data: Int) {
        interval.intValue = data
    }
}
