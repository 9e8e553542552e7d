/*
 * Returns the remote SDK configuration currently held by the shared thread-safe API wrapper
 * instance.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.common.config.JedAISDKConfig
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

class ShowConfig {
    operator fun invoke(): JedAISDKConfig {
        return JedAIApiWrapperThreadSafe.getInstance().remoteConfig
    }
}
