package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener

/** Current SDK state and its listeners (SdkStateTracker). */
interface SdkStateProvider {
    val sdkState: SdkState

    fun addListener(listener: SdkStateChangedListener): Boolean

    fun removeListener(listener: SdkStateChangedListener): Boolean

    fun setVisible(isVisible: Boolean)
}
