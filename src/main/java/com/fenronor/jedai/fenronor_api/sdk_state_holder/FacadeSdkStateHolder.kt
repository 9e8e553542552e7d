/*
 * Reports the effective SDK state and enable flag, and takes state from remote config.
 */
package com.fenronor.jedai.fenronor_api.sdk_state_holder

import com.fenronor.jedai.core.sdk_state.SdkState

interface FacadeSdkStateHolder {
    val sdkState: SdkState
    val isSdkEnabled: Boolean
    fun onRemoteConfigUpdated(sdkState: SdkState)
}
