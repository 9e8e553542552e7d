package com.instabug.library.sessionreplay

/**
 * Keys and default values of the session replay settings kept in the core preferences. The
 * defaults match those used when a server configuration leaves the value out.
 */
internal object SessionReplayPrefs {
    private const val PREFIX = "session_replay_"

    fun srAvailablePref() = PREFIX + "available" to false
    fun networkLogsAvailablePref() = PREFIX + "network_logs_available" to true
    fun networkLogLimitPref() = PREFIX + "network_log_limit" to 10 * 1024
    fun ibgLogsAvailablePref() = PREFIX + "ibg_logs_available" to true
    fun ibgLogsLimitPref() = PREFIX + "ibg_logs_limit" to 500
    fun userStepsAvailablePref() = PREFIX + "user_steps_available" to true
    fun reproScreenshotsAvailablePref() = PREFIX + "repro_screenshots_available" to true
    fun screenshotsCompressionQualityPref() = PREFIX + "screenshots_compression_quality" to 0.25f
    fun maxSdkSizePref() = PREFIX + "max_sdk_size_mb" to 50f
    fun maxLogsPref() = PREFIX + "max_logs" to 500
    fun samplingRatePref() = PREFIX + "sampling_rate" to 30
    fun maxSessionSizePref() = PREFIX + "max_session_size_mb" to 15f
    fun maxScreenshotsSizePerSessionPref() = PREFIX + "max_session_screenshots_mb" to 2f
    fun monitoringAvailablePref() = PREFIX + "monitoring_available" to true

    /** "broken_link" is the stored value for "no link"; the configs read it back as null. */
    fun sessionLinkPrefixPref(): Pair<String, String?> = PREFIX + "link_prefix" to "broken_link"
    fun callbackEnabledPref() = PREFIX + "callback_enabled" to true
}
