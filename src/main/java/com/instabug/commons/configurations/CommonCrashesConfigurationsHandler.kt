/*
 * Applies remote configuration to crash settings: handleConfiguration parses the JSON, takes its
 * "crashes" object and passes it to extractAndUpdateRSA, which stores the "rsa" flag in the
 * provider. Repro runtime calls are forwarded to the injected delegate through Kotlin interface
 * delegation.
 */
package com.instabug.commons.configurations

import com.instabug.commons.logging.runOrReportError
import com.instabug.commons.preferences.PrefSpecs
import com.instabug.library.visualusersteps.ReproRuntimeConfigurationsHandler
import org.json.JSONObject

internal class CommonCrashesConfigurationsHandler(
    private val configurationsProvider: ConfigurationsProvider,
    private val reproRuntimeStateHandlerDelegate: ReproRuntimeConfigurationsHandler
) : CompositeConfigurationsHandler, ReproRuntimeConfigurationsHandler by reproRuntimeStateHandlerDelegate {
    override fun migrateCurrentConfiguration() {
        // no-op
    }

    override fun handleConfiguration(
        configuration: String?
    ) {
        runCatching {
        // A null configuration or one without "crashes" gives null here, so nothing is updated.
        // Malformed JSON is caught and reported.
        val crashesObject =
            configuration?.let { JSONObject(configuration).optJSONObject("crashes") }
        crashesObject?.let { extractAndUpdateRSA(it) }
        crashesObject
    }.runOrReportError("Error while parsing configurations")
    }

    /**
     * Only a present "rsa" key writes: {"rsa":false} stores false, a missing key keeps the stored
     * value, and a value optBoolean cannot read as a boolean writes the PrefSpecs default.
     */
    private fun extractAndUpdateRSA(crashesObject: JSONObject) {
        crashesObject
            .takeIf { it.has("rsa") }
            ?.optBoolean("rsa", (PrefSpecs.ReproAttachmentsAvailability.second as Boolean))
            ?.let { reproScreenshotsAvailable ->
                configurationsProvider.isReproScreenshotsAvailable = reproScreenshotsAvailable
            }
    }
}
