/*
 * Contract for a blocking call that returns the SDK state sections to show.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import com.fenronor.jedai.debugging.sdk_state.model.SdkStateUiModel

interface SdkStateRepository {
    fun fetchSdkState(): List<SdkStateUiModel>
}
