package com.fenronor.jedai.extension

import android.content.Context

/** Samples the connected Wi-Fi's quality (wifi_quality_data) every 5 minutes when Wi-Fi access is allowed. */
object WifiScanner {
    private const val INTERVAL_MS = 5 * 60_000L

    @JvmStatic
    fun scan(context: Context) {
        val prefs = DeepMs.getPreferences(context)
        if (!prefs.getBoolean("SignalAccessWifi", true) || prefs.getInt("enable_write_Wifi", 1) == 0) return
        val now = System.currentTimeMillis()
        if (now - prefs.getLong("LastWifiSample", 0L) < INTERVAL_MS) return
        prefs.edit().putLong("LastWifiSample", now).apply()
        WifiQualityRecorder.recordWifiSample(context)
    }
}
