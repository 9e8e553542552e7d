/*
 * Attaches a listener for SDK state changes to the JedAIApiWrapperThreadSafe instance; dispose
 * detaches it again.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener

class SdkState {
    operator fun invoke(listener: SdkStateChangedListener) {
        JedAIApiWrapperThreadSafe.getInstance().addSdkStateChangeListener(listener)
    }

    /**
     * Call with the same listener object passed to invoke to undo that registration.
     */
    fun dispose(listener: SdkStateChangedListener) {
        JedAIApiWrapperThreadSafe.getInstance().removeSdkStateChangeListener(listener)
    }
}
