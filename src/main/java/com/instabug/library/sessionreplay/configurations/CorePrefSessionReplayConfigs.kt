/*
 * Holds session replay configuration in two kinds of fields. Server-driven values are persisted
 * through corePref delegates, while the SDK switches live only in memory and start as true in
 * every instance. handleConfigChange parses a JSON string: log limits come from the root object
 * and everything else from its nested "session_replay" object. handle applies a numeric mode that
 * controls repro steps and screenshots. The composite is...Enabled getters AND a stored
 * availability with an in-memory switch, so both sides must be true.
 */
package com.instabug.library.sessionreplay.configurations

import com.instabug.library.core.InstabugCore
import com.instabug.library.internal.sharedpreferences.corePref
import com.instabug.library.sessionreplay.SessionReplayPrefs
import com.instabug.library.util.InstabugSDKLogger
import com.instabug.library.util.extenstions.constructErrorMessage
import org.json.JSONObject

internal class CorePrefSessionReplayConfigs : SessionReplayConfigs {
    /**
     * ==================== Start of initialized configurations section ============================
     */

    private var enabled: Boolean = true

    // General Session Replay
    @get:JvmName("storedSrAvailable") @set:JvmName("storedSrAvailable")
    private var srAvailable: Boolean by corePref(SessionReplayPrefs.srAvailablePref())
    /**
     * In-memory counterpart of the stored srAvailable. It starts true, so a fresh instance follows
     * the stored value until setSrEnabledSDK(false) is called.
     */
    private var srEnabledSDK: Boolean = true
    /**
     * Like srAvailable above, this JvmName rename keeps the property's generated accessors from
     * clashing on the JVM with the explicit methods of the same signature, such as
     * setNetworkLogsAvailable and isNetworkLogsAvailable.
     */
    @get:JvmName("storedNetworkLogsAvailable") @set:JvmName("storedNetworkLogsAvailable")
    private var networkLogsAvailable: Boolean by corePref(SessionReplayPrefs.networkLogsAvailablePref())
    private var networkLogsEnabledSDK: Boolean = true
    /**
     * Character limit for network logs. It is read from network_log_char_limit at the JSON root,
     * not from session_replay.
     */
    @get:JvmName("storedNetworkLogLimit") @set:JvmName("storedNetworkLogLimit")
    private var networkLogLimit: Int by corePref(SessionReplayPrefs.networkLogLimitPref())
    @get:JvmName("storedIbgLogsAvailable") @set:JvmName("storedIbgLogsAvailable")
    private var ibgLogsAvailable: Boolean by corePref(SessionReplayPrefs.ibgLogsAvailablePref())
    private var ibgLogsEnabledSDK: Boolean = true
    @get:JvmName("storedIbgLogsLimit") @set:JvmName("storedIbgLogsLimit")
    private var ibgLogsLimit: Int by corePref(SessionReplayPrefs.ibgLogsLimitPref())
    @get:JvmName("storedUserStepsAvailable") @set:JvmName("storedUserStepsAvailable")
    private var userStepsAvailable: Boolean by corePref(SessionReplayPrefs.userStepsAvailablePref())
    private var userStepsEnabledSDK: Boolean = true
    @get:JvmName("storedIsReproScreenshotsAvailable") @set:JvmName("storedIsReproScreenshotsAvailable")
    private var isReproScreenshotsAvailable: Boolean by corePref(SessionReplayPrefs.reproScreenshotsAvailablePref())
    /**
     * Despite its name, this field backs isReproScreenShotsFlag and setReproScreenShotsFlag. The
     * field reproScreenShotsEnabledFlag backs isReproScreenShotsEnabledSDK instead.
     */
    private var reproScreenShotsEnabledSDK: Boolean = true
    /**
     * Stored as a fraction and defaults to 0.25 when the key is absent from session_replay.
     */
    @get:JvmName("storedScreenshotsCompressionQuality") @set:JvmName("storedScreenshotsCompressionQuality")
    private var screenshotsCompressionQuality: Float by corePref(SessionReplayPrefs.screenshotsCompressionQualityPref())

    // Repro Steps
    private var reproStepsFlag: Boolean = true
    /**
     * This field has no JvmName rename because its generated getMaxSDKSize differs in case from
     * getMaxSdkSize, so the two do not clash.
     */
    private var maxSDKSize: Float by corePref(SessionReplayPrefs.maxSdkSizePref())
    @get:JvmName("storedMaxLogs") @set:JvmName("storedMaxLogs")
    private var maxLogs: Int by corePref(SessionReplayPrefs.maxLogsPref())
    @get:JvmName("storedSamplingRate") @set:JvmName("storedSamplingRate")
    private var samplingRate: Int by corePref(SessionReplayPrefs.samplingRatePref())
    @get:JvmName("storedMaxSessionSize") @set:JvmName("storedMaxSessionSize")
    private var maxSessionSize: Float by corePref(SessionReplayPrefs.maxSessionSizePref())
    @get:JvmName("storedMaxScreenshotsSizePerSession") @set:JvmName("storedMaxScreenshotsSizePerSession")
    private var maxScreenshotsSizePerSession: Float by corePref(SessionReplayPrefs.maxScreenshotsSizePerSessionPref())
    @get:JvmName("storedIsMonitoringAvailable") @set:JvmName("storedIsMonitoringAvailable")
    private var isMonitoringAvailable: Boolean by corePref(SessionReplayPrefs.monitoringAvailablePref())
    /**
     * Both this field and the next are in memory only and are written together by handle.
     */
    private var reproStepsEnabledSDK: Boolean = true
    private var reproScreenShotsEnabledFlag: Boolean = true
    /**
     * Holds the raw value, which may be the "broken_link" placeholder stored when the config had
     * no url.
     */
    private var internalSessionLinkPrefix: String? by corePref(SessionReplayPrefs.sessionLinkPrefixPref())
    @get:JvmName("storedIsCallbackEnabled") @set:JvmName("storedIsCallbackEnabled")
    private var isCallbackEnabled: Boolean by corePref(SessionReplayPrefs.callbackEnabledPref())
    /**
     * -----------------------End of initialized configurations section ------------------------------
     */



    private fun getSessionLinkPrefix() = internalSessionLinkPrefix

    /**
     * Only stores the value; none of the composite checks in this class read enabled.
     */
    override fun setSdkEnabled(sdkEnabled: Boolean) {
        enabled = sdkEnabled
    }

    override fun setIbgLogsEnabledSDK(enabledSDK: Boolean) {
        ibgLogsEnabledSDK = enabledSDK
    }

    override fun setNetworkLogsEnabledSDK(networkLogsEnabledSDK: Boolean) {
        this.networkLogsEnabledSDK = networkLogsEnabledSDK
    }

    override fun setUserStepsEnabledSDK(userStepsEnabledSDK: Boolean) {
        this.userStepsEnabledSDK = userStepsEnabledSDK
    }

    override fun setSrEnabledSDK(srEnabledSDK: Boolean) {
        this.srEnabledSDK = srEnabledSDK
    }

    override fun isNetworkLogsAvailable(): Boolean = networkLogsAvailable

    override fun isMonitoringAvailable(): Boolean = isMonitoringAvailable

    override fun isReproScreenShotsEnabledSDK(): Boolean = reproScreenShotsEnabledFlag

    override fun isReproScreenshotsAvailable(): Boolean = isReproScreenshotsAvailable

    /**
     * All three must hold: the screenshot SDK switch, session replay being enabled (its in-memory
     * switch and stored availability), and the stored screenshot availability.
     */
    override fun isReproScreenshotsEnabled(): Boolean =
        isReproScreenShotsEnabledSDK() && isSessionReplayEnabled() && isReproScreenshotsAvailable()

    /**
     * Unlike screenshots, repro steps check no stored availability; they need only their SDK
     * switch and session replay being enabled.
     */
    override fun isReproStepsEnabled(): Boolean =
        isReproStepsEnabledSDK() && isSessionReplayEnabled()

    override fun isReproStepsEnabledSDK(): Boolean = reproStepsEnabledSDK

    override fun isSdkEnabled(): Boolean = enabled

    override fun isCallbackEnabled(): Boolean = isCallbackEnabled

    override fun isUserStepsAvailable(): Boolean = userStepsAvailable

    override fun isIbgLogsEnabledSDK(): Boolean = ibgLogsEnabledSDK

    override fun isNetworkLogsEnabledSDK(): Boolean = networkLogsEnabledSDK

    override fun isUserStepsEnabledSDK(): Boolean = userStepsEnabledSDK

    /**
     * Returns true only when both the stored availability and the SDK switch are on.
     */
    override fun isUserStepsEnabledOrAvailable(): Boolean {
        return isUserStepsAvailable() &&
                isUserStepsEnabledSDK()
    }

    override fun isIbgLogsAvailable(): Boolean = ibgLogsAvailable

    override fun isSrAvailable(): Boolean = srAvailable

    override fun isSessionReplayEnabled(): Boolean =
        srEnabledSDK && isSrAvailable()

    override fun isNetworkLogsEnabled(): Boolean =
        isNetworkLogsAvailable() && isNetworkLogsEnabledSDK()

    override fun isIbgLogsEnabled(): Boolean =
        isIbgLogsAvailable() && isIbgLogsEnabledSDK()

    override fun isReproStepsFlag() = reproStepsFlag

    /**
     * Reads reproScreenShotsEnabledSDK, which handle sets through setReproScreenShotsFlag.
     */
    override fun isReproScreenShotsFlag(): Boolean = reproScreenShotsEnabledSDK
    /**
     * limits section
     */

    override fun getLogLimit(logType: String): Int {
        // Only these two exact strings are matched. Any other value, including a different case,
        // gets Int.MAX_VALUE, which imposes no effective limit.
        return when (logType) {
            "IBG_LOG" -> getIbgLogsLimit()
            "NETWORK_LOG" -> getNetworkLogLimit()
            else -> Int.MAX_VALUE // safe guard in case of unexpected logType passed
        }
    }

    fun getIbgLogsLimit(): Int = ibgLogsLimit

    override fun getNetworkLogLimit(): Int = networkLogLimit

    override fun getMaxSdkSize(): Float = maxSDKSize

    override fun getMaxLogs(): Int = maxLogs

    override fun getScreenshotsCompressionQuality(): Float {
        return screenshotsCompressionQuality
    }

    override fun getSamplingRate(): Int = samplingRate

    override fun getMaxSessionSize(): Float = maxSessionSize

    override fun getMaxScreenshotsSizePerSession(): Float = maxScreenshotsSizePerSession


    override fun getSessionLinkPrefixOrNull(): String? {
        // Maps the placeholder written for a missing url to null, so callers never receive it as a
        // real prefix.
        return getSessionLinkPrefix().takeIf { it != "broken_link" }
    }

    /**
     * ==================== Start of Of Ext. dependency section ============================
     */

    override fun setReproScreenshotsAvailable(reproScreenshotsAvailable: Boolean) {
        // Unlike the SDK setters nearby, this one writes through the corePref delegate, so the
        // value persists.
        this.isReproScreenshotsAvailable = reproScreenshotsAvailable
    }

    override fun setReproStepsEnabledSDK(reproStepsEnabledSDK: Boolean) {
        this.reproStepsEnabledSDK = reproStepsEnabledSDK
    }

    /**
     * ==================== Start of setters for the locally saved params ===================
     * */

    private fun setSrAvailable(srAvailable: Boolean) {
        this.srAvailable = srAvailable
    }

    private fun setNetworkLogsAvailable(networkLogsAvailable: Boolean) {
        this.networkLogsAvailable = networkLogsAvailable
    }

    private fun setIbgLogsAvailable(ibgLogsAvailable: Boolean) {
        this.ibgLogsAvailable = ibgLogsAvailable
    }

    private fun setIbgLogsLimit(logLimit: Int) {
        this.ibgLogsLimit = logLimit
    }

    private fun setNetworkLogLimit(logLimit: Int) {
        this.networkLogLimit = logLimit
    }

    private fun setUserStepsAvailable(userStepsAvailable: Boolean) {
        this.userStepsAvailable = userStepsAvailable
    }

    private fun setMaxSdkSize(maxSdkSize: Float) {
        this.maxSDKSize = maxSdkSize
    }

    private fun setMaxLogs(maxLogs: Int) {
        this.maxLogs = maxLogs
    }

    private fun setSamplingRate(samplingRate: Int) {
        this.samplingRate = samplingRate
    }

    private fun setMaxSessionSize(maxSessionSize: Float) {
        this.maxSessionSize = maxSessionSize
    }

    private fun setMaxScreenshotsSizePerSession(totalMaxScreenshotSize: Float) {
        this.maxScreenshotsSizePerSession = totalMaxScreenshotSize
    }

    private fun setScreenshotsCompressionQuality(compressionQuality: Float) {
        this.screenshotsCompressionQuality = compressionQuality
    }

    fun setMonitoringAvailable(monitoringAvailable: Boolean) {
        this.isMonitoringAvailable = monitoringAvailable
    }

    private fun setSessionLinkPrefix(sessionLinkPrefix: String) {
        this.internalSessionLinkPrefix = sessionLinkPrefix
    }

    private fun setCallbackEnabled(callbackEnabled: Boolean) {
        this.isCallbackEnabled = callbackEnabled
    }

    /**
     * Mode comes from key 4. 0 turns off repro steps and screenshots, 1 enables steps only, and 2
     * or more enables both. Each level sets both the flag and the SDK switch. A missing key leaves
     * everything unchanged, while a non-Int value makes the cast throw ClassCastException.
     */
    override fun handle(modesMap: Map<Int, Any>) {
        (modesMap[4] as Int?)?.let {
            val isEnabled = it > 0
            setReproStepsFlag(isEnabled)
            setReproStepsEnabledSDK(isEnabled)

            // With mode 1, steps are on because 1 > 0, but screenshots stay off because 1 > 1 is
            // false.
            val isScreenshotsEnabled = it > 1
            setReproScreenShotsFlag(isScreenshotsEnabled)
            setReproScreenShotsEnabledSDK(isScreenshotsEnabled)
        }
    }

    fun setReproStepsFlag(reproStepsEnabled: Boolean) {
        this.reproStepsFlag = reproStepsEnabled
    }

    override fun setReproScreenShotsEnabledSDK(reproScreenShotsEnabled: Boolean) {
        reproScreenShotsEnabledFlag = reproScreenShotsEnabled
    }

    fun setReproScreenShotsFlag(reproScreenShotsEnabled: Boolean) {
        this.reproScreenShotsEnabledSDK = reproScreenShotsEnabled
    }

    /**
     * -----------------------End of setters for the locally saved params ------------------------------
     */

    override fun getReproProxyAuthId(): Int {
        return 3
    }

    /**
     * Returns null and writes nothing when session_replay is missing or not an object. Otherwise
     * every setter runs, so a key missing from an otherwise present object overwrites the stored
     * value with the default shown rather than keeping the old one.
     */
    private fun parseSessionReplayConfig(json: JSONObject): JSONObject? =
        json.optJSONObject("session_replay")?.apply {
            // This availability defaults to false, unlike the other availabilities, which default
            // to true.
            setSrAvailable(optBoolean("enabled", false))
            setNetworkLogsAvailable(optBoolean("network", true))
            setUserStepsAvailable(optBoolean("user_steps", true))
            setReproScreenshotsAvailable(optBoolean("screenshots", true))

            // optDouble also accepts integer or numeric-string values; for example, 1 is stored as
            // 1.0f.
            setScreenshotsCompressionQuality(optDouble("screenshots_compression", 0.25).toFloat())
            setIbgLogsAvailable(optBoolean("instabug_log", true))
            setMaxSdkSize(optDouble("max_sdk_mb", 50.0).toFloat())
            setMaxLogs(optInt("max_logs", 500))
            setSamplingRate(optInt("sampling_rate", 30))
            setMaxSessionSize(optDouble("max_session_mb", 15.0).toFloat())
            setMaxScreenshotsSizePerSession(optDouble("max_session_screenshots_mb", 2.0).toFloat())
            setMonitoringAvailable(optBoolean("monitoring_metadata_enabled", true))
            // A missing url stores "broken_link", which getSessionLinkPrefixOrNull later turns
            // into null.
            optString("url", "broken_link").let {
                setSessionLinkPrefix(it)
            }
            setCallbackEnabled(optBoolean("callback_enabled", true))
        }

    /**
     * Runs on the root object and returns it unchanged, so the caller can chain the session_replay
     * parse. The defaults are 10240 and 500 characters.
     */
    private fun parseNetworkAndLogLimits(jsonObject: JSONObject) = jsonObject.apply {
        setNetworkLogLimit(optInt("network_log_char_limit", 10 * 1024))
        setIbgLogsLimit(optInt("instabug_log_char_limit", 500))
    }

    /**
     * Malformed JSON throws in the constructor before anything is written. A failure after parsing
     * starts keeps whatever was already stored. Every throwable is caught, reported and logged,
     * never rethrown.
     */
    override fun handleConfigChange(newConfig: String) {
        try {
            val configsJson = JSONObject(newConfig)
            // Limits are written first; the session_replay result is ignored, so an absent section
            // simply leaves its values as they were.
            parseNetworkAndLogLimits(configsJson).also {
                parseSessionReplayConfig(it)
            }
        } catch (t: Throwable) {
            constructErrorMessage(
                "Something Went Wrong While Handling Session Replay Configurations Change",
                t
            ).also {
                InstabugCore.reportError(t, it)
                InstabugSDKLogger.e(
                    "IBG-Core",
                    it,
                    t
                )
            }
        }

    }
}
