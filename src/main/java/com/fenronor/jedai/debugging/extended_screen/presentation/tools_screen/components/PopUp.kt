/*
 * Shows a dialog whose body depends on the dialog type in a shared mutable state: config and
 * enrichment types show the content text, download, fetch and report types get a simple dialog,
 * and feedback or any other type shows nothing. Dismissing writes DialogState(false) back into
 * that state.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog

import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.DialogState
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.DialogType
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.InformationDialog
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.components.dialogs.SimpleDialog

@Composable
fun PopUp(
    content: String = "",
    state: MutableState<DialogState>
) {
    val onDismiss = {
        state.value = DialogState(false)
    }
    Dialog(
        onDismissRequest = remember(state) {
            // Remembered per state object, so the same dismiss lambda is reused across
            // recompositions until a different state is passed in.
            onDismiss
        },
        content = {
                when (state.value.dialogType) {
                    is DialogType.DataEnrichment, is DialogType.ShowConfig ->
                        InformationDialog(content, state)

                    is DialogType.CampaignDownloaded, is DialogType.FetchConfig, is DialogType.ReportSending ->
                        SimpleDialog(state)

                    is DialogType.SendFeedback -> {}
                    else -> {}
                }
        }
    )
}
