/*
 * Pairs a visibility flag with the DialogType that a dialog shows.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

data class DialogState(
    var show: Boolean = false,
    val dialogType: DialogType = DialogType.CampaignDownloaded()
)
