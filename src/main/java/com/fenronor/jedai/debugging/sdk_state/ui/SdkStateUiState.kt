/*
 * Sealed UI state for the screen; SdkStateReady carries the sections to display.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import com.fenronor.jedai.debugging.sdk_state.model.SdkStateUiModel

sealed class SdkStateUiState {
    class SdkStateReady(val uiModel: List<SdkStateUiModel>) : SdkStateUiState()
}
