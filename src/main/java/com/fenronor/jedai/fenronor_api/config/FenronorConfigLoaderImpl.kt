/*
 * Builds the FenronorConfig once, at construction, from the bundled fenronor_config asset and
 * passes it through SignalAccessHelper. It then holds the result in a volatile field.
 * refreshConfigWithControlAccess runs the stored value through the helper again, while
 * updateConfig replaces it outright. The fenronorConfig getter returns whichever of these writes
 * happened last.
 */
package com.fenronor.jedai.fenronor_api.config

import android.content.Context

import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelper
import com.fenronor.jedai.fenronor_api.utils.readJsonFile

import kotlinx.serialization.json.Json

internal class FenronorConfigLoaderImpl(context: Context, private val signalAccessHelper: SignalAccessHelper) :
    FenronorConfigLoader {
    /**
     * Volatile so that a value written by refresh or update on one thread is visible to getter
     * calls on other threads.
     */
    @Volatile
    private var config: FenronorConfig = readConfigFile(context)

    private fun readConfigFile(context: Context): FenronorConfig {
        // Any failure reading, decoding or applying control access yields a default FenronorConfig
        // instead of throwing.
        return runCatching {
            val configJson = context.assets.readJsonFile("fenronor_config")
            val json = Json {
                ignoreUnknownKeys = true
                // encode properties even if their values are equal to the default ones
                encodeDefaults = true
            }
            val config = json.decodeFromString(FenronorConfig.serializer(), configJson)
            // The helper's return value, not the decoded object, is the block's result, so the
            // helper's output is what gets stored.
            signalAccessHelper.updateConfigWithControlAccess(config)
        }.getOrElse {
            FenronorConfig()
        }
    }

    override val fenronorConfig: FenronorConfig
        get() = config

    override fun refreshConfigWithControlAccess() {
        config = signalAccessHelper.updateConfigWithControlAccess(config)
    }

    override fun updateConfig(config: FenronorConfig) {
        this.config = config
    }
}
