/*
 * Combines an SDK state pushed from remote config with an on/off switch read from storage or, if
 * storage has none, from the loaded config. While the switch is off, the reported state is always
 * DISABLED, whatever remote config last sent.
 */
package com.fenronor.jedai.fenronor_api.sdk_state_holder

import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState

internal class SdkStateHolderImpl(
    private val storage: Storage,
    private val fenronorConfigLoader: FenronorConfigLoader,
) : FacadeSdkStateHolder {

    private val sLogger
        by lazy { JedAILogger.getLogger("com.fenronor.jedai.fenronor_api.sdk_state_holder.SdkStateHolderImpl") }

    /**
     * Starts as DISABLED until onRemoteConfigUpdated supplies a value, and is kept while the SDK
     * is switched off, so switching back on reveals the last remote state.
     */
    private var realSdkState: SdkState = SdkState.DISABLED

    /**
     * Reads isSdkEnabled, and so storage, on every access; a changed switch applies on the next
     * read without notifying this class.
     */
    override val sdkState: SdkState
        get() = if (isSdkEnabled) realSdkState else SdkState.DISABLED

    // A stored user choice wins over the config's auto-enable flag
    override val isSdkEnabled: Boolean
        get() = if (storage.isExists("sdk_enabled")) {
            storage.getBoolean("sdk_enabled")
        } else {
            fenronorConfigLoader.fenronorConfig.jedaiAutoEnabled
        }

    override fun onRemoteConfigUpdated(sdkState: SdkState) {
        sLogger.info { "onRemoteConfigUpdated $sdkState" }
        realSdkState = sdkState
    }
}
