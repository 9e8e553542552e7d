package com.instabug.bug.proactivereporting.configs

import com.instabug.bug.preferences.bugsPref
import com.instabug.bug.preferences.PrefSpecs

/**
 * Provides and stores feature configs
 * */
object ProactiveReportingConfigProviderImpl : ProactiveReportingConfigProvider {

    override var proactiveReportingBEAvailability by bugsPref(PrefSpecs.ProactiveReportingAvailability)
    override var shouldDropLogs by bugsPref(PrefSpecs.ShouldDropLogs)
    override var modalsGapBEValue by bugsPref(PrefSpecs.ModalsGap)
    override var detectionGapBEValue by bugsPref(PrefSpecs.DetectionGap)


    // Invoked after parsing the SDK configs from the api response
    override var detectionGapApiValue = 0L
    /**
     * Zero means not set from the response, so a received zero also falls back to the stored
     * value.
     */
    override var modalsGapApiValue = 0L

    /**
     * If the [detectionGapApiValue] is not assigned a value from the backend so we use the value stored in cache
     * */
    override var detectionGap: Long = 0L
        get() = detectionGapApiValue.takeIf { it != 0L } ?: detectionGapBEValue

    /**
     * If the [modalsGapApiValue] is not assigned a value from the backend so we use the value stored in cache
     * */
    override var modalsGap: Long = 0L
        get() = modalsGapApiValue.takeIf { it != 0L } ?: modalsGapBEValue

    // Invoked after parsing the SDK configs from the api response
    override var proactiveReportingApiAvailability: Boolean = false


    override var lastModalTime by bugsPref(PrefSpecs.LastModalTime)

    /**
     * Read once at object initialization; later writes to the prefs leave these unchanged.
     */
    private var cachedDetectionGap = detectionGapBEValue
    private var cachedModalsGap = modalsGapBEValue

    /**
     * Needs both the stored flag and the response flag, which stays false until configs are
     * parsed.
     */
    override var isEnabled: Boolean = false
        get() = proactiveReportingBEAvailability && proactiveReportingApiAvailability
}
