/*
 * Stores each boolean it receives in the shared syncCampaign state, replacing whatever value it
 * held before.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import androidx.compose.runtime.MutableState

class SyncCampaignSetter(val syncCampaign: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(dataValue: Boolean) {
        syncCampaign.value = dataValue
    }
}
