/*
 * Turns the current sync toggles into a command list through getCommands and hands it, together
 * with the interval's current value, to onGenerateClicked.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class GenerateClickHandler(
    val onGenerateClicked: (List<String>, Int) -> Unit,
    val syncCampaign: MutableState<Boolean>,
    val syncConfig: MutableState<Boolean>,
    val interval: MutableIntState
) : () -> Unit {
    /**
     * All three states are read at click time, so toggles or interval changes made after
     * construction are still picked up.
     */
    override fun invoke() {
        onGenerateClicked(
            getCommands(
                syncCampaign, syncConfig
            ), interval.intValue
        )
    }
}
