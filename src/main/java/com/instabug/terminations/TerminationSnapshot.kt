/*
 * Works out which session a termination snapshot belongs to. Snapshots are serializable and may
 * carry a stored composite id, and an extension on a nullable snapshot prefers that id over live
 * session state.
 */
package com.instabug.terminations

import com.instabug.library.core.InstabugCore
import com.instabug.library.model.v3Session.IBGInMemorySession
import com.instabug.library.model.v3Session.IBGSessionMapper
import com.instabug.library.settings.SettingsManager
import java.io.Serializable

internal sealed interface TerminationSnapshot : Serializable {

    /**
     * This is nullable, so the extension below can fall back to live session state even when a
     * snapshot exists.
     */
    val sessionCompositeId: String?

    companion object {
        /**
         * Uses the snapshot's composite session id, falling back to the running v3 session
         * combined with the current app token.
         */
        val TerminationSnapshot?.compositeSessionId: String?
            get() = this?.sessionCompositeId ?: run {
                val runningV3Session: IBGInMemorySession? = InstabugCore.getRunningV3Session()
                val appToken: String? = SettingsManager.getInstance().appToken
                // Both values are required: a null receiver with no running session or no token
                // yields null, never a partial id.
                if (runningV3Session != null && appToken != null) {
                    with(IBGSessionMapper) { runningV3Session.getCompositeSessionId(appToken) }
                } else {
                    null
                }
            }
    }
}
