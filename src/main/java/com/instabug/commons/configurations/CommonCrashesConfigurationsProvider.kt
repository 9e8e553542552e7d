/*
 * Combines SDK-set flags, the persisted remote flag and live feature and crash-reporting checks
 * into the effective repro switches; the derived getters recompute on every read, so a change to
 * any input shows at once.
 */
package com.instabug.commons.configurations

import com.instabug.commons.preferences.PrefSpecs
import com.instabug.commons.preferences.crashPref
import com.instabug.crash.utils.CrashReportingUtility
import com.instabug.library.core.InstabugCore

internal class CommonCrashesConfigurationsProvider : ConfigurationsProvider {
    override val reproProxyAuthId: Int = 4

    override var isReproScreenshotsAvailable: Boolean
            by crashPref(PrefSpecs.ReproAttachmentsAvailability)
    override var isReproScreenShotsEnabledSDK: Boolean = false
    /**
     * True only when all four hold; screenshots start off because the SDK flag defaults to false,
     * while steps need just three checks and their SDK flag starts on.
     */
    override val isReproScreenshotsEnabled: Boolean
        get() = isReproScreenShotsEnabledSDK && isReproScreenshotsAvailable &&
                isReproFeaturesAvailable() && isCrashReportingEnabled()

    override var isReproStepsEnabledSDK: Boolean = true
    override val isReproStepsEnabled: Boolean
        get() = isReproStepsEnabledSDK && isReproFeaturesAvailable() && isCrashReportingEnabled()

    override var userIdentificationEnabled: Boolean = true

    // SDK availability
    private fun isCrashReportingEnabled(): Boolean = CrashReportingUtility.isCrashReportingEnabled()

    // Feature availability
    private fun isReproFeaturesAvailable(): Boolean = InstabugCore.isFeatureAvailable("REPRO_STEPS")
}
