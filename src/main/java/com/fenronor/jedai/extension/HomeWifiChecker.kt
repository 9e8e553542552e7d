package com.fenronor.jedai.extension

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

/**
 * Tracks whether the device is on its home (or work) Wi-Fi. The home network is learned as the
 * one connected within [HOME_RADIUS_M] of the SDK's home place; connected periods are kept as
 * sessions in the home/work tables.
 */
object HomeWifiChecker {
    private const val HOME_RADIUS_M = 150.0
    private var callback: ConnectivityManager.NetworkCallback? = null

    @JvmStatic
    fun start(context: Context) {
        val appContext = context.applicationContext
        if (!DeepMs.getPreferences(appContext).getBoolean("SignalAccessWifi", true) || callback != null) return
        val connectivity = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = onWifi(appContext, true)
            override fun onLost(network: Network) = onWifi(appContext, false)
        }.also {
            try {
                connectivity.registerNetworkCallback(request, it)
            } catch (e: SecurityException) {
                DeepMsHelpers.log(HomeWifiChecker::class.java, "Cannot follow Wi-Fi: $e")
            }
        }
    }

    @JvmStatic
    fun stop(context: Context) {
        val cb = callback ?: return
        callback = null
        val connectivity = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        runCatching { connectivity.unregisterNetworkCallback(cb) }
        onWifi(context.applicationContext, false)
    }

    /** Whether the device is on its work Wi-Fi ([work]) or its home Wi-Fi. */
    @JvmStatic
    fun isHomeWifi(context: Context?, work: Boolean): Boolean {
        context ?: return false
        return DeepMs.getPreferences(context).getBoolean(if (work) "work_wifi_connected" else "home_wifi_connected", false)
    }

    private fun onWifi(context: Context, connected: Boolean) {
        val prefs = DeepMs.getPreferences(context)
        val db = LocalDatabase.getInstance(context)
        if (!connected) {
            if (prefs.getBoolean("home_wifi_connected", false)) {
                db.markSession("home", false)
                prefs.edit().putLong("LastTimeAtHome", System.currentTimeMillis()).apply()
            }
            if (prefs.getBoolean("work_wifi_connected", false)) db.markSession("work", false)
            prefs.edit().putBoolean("home_wifi_connected", false).putBoolean("work_wifi_connected", false).apply()
            return
        }
        @Suppress("DEPRECATION")
        val bssid = (context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo?.bssid
        if (bssid == null || bssid == "02:00:00:00:00:00") return
        val distance = runCatching { JedAIApiWrapperThreadSafe.getInstance().getDistanceFromHome() }.getOrDefault(-1.0)
        if (distance in 0.0..HOME_RADIUS_M) prefs.edit().putString("home_wifi_bssid", bssid).apply()
        val home = bssid == prefs.getString("home_wifi_bssid", null)
        val work = !home && bssid == prefs.getString("work_wifi_bssid", null)
        if (home) {
            db.markSession("home", true)
            prefs.edit().putLong("LastTimeAtHome", System.currentTimeMillis()).apply()
        }
        if (work) db.markSession("work", true)
        prefs.edit().putBoolean("home_wifi_connected", home).putBoolean("work_wifi_connected", work).apply()
    }
}
