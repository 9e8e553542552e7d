package com.instabug.library.sessionreplay.configurations

/**
 * Session replay settings: server availability flags and limits, the local (SDK) switches, the
 * repro-mode flags and the handling of configuration changes.
 */
internal interface SessionReplayConfigs : ScreenshotConfigs {
    fun getReproProxyAuthId(): Int
    fun isReproStepsEnabled(): Boolean
    fun isReproStepsEnabledSDK(): Boolean
    fun setReproStepsEnabledSDK(reproStepsEnabledSDK: Boolean)
    fun isReproScreenshotsEnabled(): Boolean
    fun isReproScreenShotsEnabledSDK(): Boolean
    fun setReproScreenShotsEnabledSDK(reproScreenShotsEnabled: Boolean)
    fun isReproScreenshotsAvailable(): Boolean
    fun setReproScreenshotsAvailable(reproScreenshotsAvailable: Boolean)
    fun setSdkEnabled(sdkEnabled: Boolean)
    fun isSdkEnabled(): Boolean
    fun setSrEnabledSDK(srEnabledSDK: Boolean)
    fun isSrAvailable(): Boolean
    fun isSessionReplayEnabled(): Boolean
    fun setIbgLogsEnabledSDK(enabledSDK: Boolean)
    fun isIbgLogsEnabledSDK(): Boolean
    fun isIbgLogsAvailable(): Boolean
    fun isIbgLogsEnabled(): Boolean
    fun setNetworkLogsEnabledSDK(networkLogsEnabledSDK: Boolean)
    fun isNetworkLogsEnabledSDK(): Boolean
    fun isNetworkLogsAvailable(): Boolean
    fun isNetworkLogsEnabled(): Boolean
    fun setUserStepsEnabledSDK(userStepsEnabledSDK: Boolean)
    fun isUserStepsEnabledSDK(): Boolean
    fun isUserStepsAvailable(): Boolean
    fun isUserStepsEnabledOrAvailable(): Boolean
    fun isMonitoringAvailable(): Boolean
    fun isCallbackEnabled(): Boolean
    fun isReproStepsFlag(): Boolean
    fun isReproScreenShotsFlag(): Boolean
    fun getLogLimit(logType: String): Int
    fun getNetworkLogLimit(): Int
    fun getMaxSdkSize(): Float
    fun getMaxLogs(): Int
    fun getSamplingRate(): Int
    fun getMaxSessionSize(): Float
    fun getMaxScreenshotsSizePerSession(): Float
    fun getSessionLinkPrefixOrNull(): String?

    /** Applies the repro modes; key 4 is the repro mode. */
    fun handle(modesMap: Map<Int, Any>)

    /** Applies a configuration JSON received from the server. */
    fun handleConfigChange(newConfig: String)
}
