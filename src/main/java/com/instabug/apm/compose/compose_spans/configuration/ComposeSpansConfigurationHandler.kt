/*
 * Applies the "composables" section of a configuration JSON to the compose spans configuration
 * provider. A missing section resets the provider. A section with enabled false stores that flag
 * and then resets. Otherwise every field is cached, with defaults for absent keys. A null JSON is
 * ignored and leaves stored values as they are, and any exception during parsing is reported and
 * logged instead of being thrown to the caller.
 */
package com.instabug.apm.compose.compose_spans.configuration

import com.instabug.apm.configuration.ConfigurationHandler
import com.instabug.apm.logger.APMLogger
import com.instabug.library.core.InstabugCore
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

internal class ComposeSpansConfigurationHandler(
    private val composeConfigurationProvider: ComposeSpansConfigurationProvider
) : ConfigurationHandler {

    private fun cacheComposeConfigs(composables: JSONObject) {
        // Each optX default applies when a key is absent or cannot be converted; for example, a
        // section without store_limit stores 1000.
        composeConfigurationProvider.composeCustomLayoutBEEnabled =
            composables.optBoolean("custom_ibg_compose_layout_enabled", true /*default*/)
        composeConfigurationProvider.screenLoadingSegmentationBeEnabled =
            composables.optBoolean("screen_loading_enabled", false /*default*/)
        composeConfigurationProvider.uiHangsBeEnabled =
            composables.optBoolean("ui_hangs_enabled", false)
        composeConfigurationProvider.requestLimit =
            composables.optInt("limit_per_request", 200 /*default*/)
        composeConfigurationProvider.storeLimit = composables.optInt("store_limit", 1000 /*default*/)
    }

    private fun handleNullConfigurationsObject() {
        APMLogger.logSDKProtected("Can't parse compose spans configurations, object is null.")
        reset()
    }

    private fun parseComposeConfigs(json: JSONObject) {
        val composables = json.optJSONObject("composables")
        // A "composables" key whose value is not a JSON object gives null here and leaves every
        // setting unchanged, unlike a missing key, which resets.
        if (composables != null) {
            val featureEnabled = composables.optBoolean("enabled", false)
            composeConfigurationProvider.featureEnabled = featureEnabled
            // reset clears every stored value, including the flag just written, so the cached
            // limits and sub-flags from an earlier configuration do not survive a disable.
            if (!featureEnabled) reset() else cacheComposeConfigs(composables)
        }
    }

    override fun handleConfigurations(json: JSONObject?) {
        if (json != null) {
            // A malformed section that throws while being parsed is caught here, so
            // handleConfigurations itself does not throw.
            runCatching {
                if (json.has("composables")) parseComposeConfigs(json)
                else handleNullConfigurationsObject()
            }.onFailure {
                val error = constructErrorMessage(null, it)
                InstabugCore.reportError(it, error)
                InstabugSDKLogger.e(
                    "IBG-Core",
                    error,
                    it
                )
            }
        }
    }

    override fun reset() {
        composeConfigurationProvider.reset()
    }
}
