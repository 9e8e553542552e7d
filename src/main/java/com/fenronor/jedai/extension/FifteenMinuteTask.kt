package com.fenronor.jedai.extension

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.fenronor.jedai.extension.isp.IspManager
import com.fenronor.jedai.extension.isp.model.ConnectionPrefix

/**
 * Work of the 15-minute pulse: the home/work durations with the current stay, and the ISP of the
 * current connection (home Wi-Fi, work Wi-Fi or cellular; each at most once a day).
 */
object FifteenMinuteTask {
    @JvmStatic
    fun run(context: Context) {
        DeepMs.updateHomeWorkDurations(context, true)
        val prefs = DeepMs.getPreferences(context)
        when {
            prefs.getBoolean("home_wifi_connected", false) -> IspManager.updateIsp(ConnectionPrefix.Home, "LastHomeIspUpdate", context)
            prefs.getBoolean("work_wifi_connected", false) -> IspManager.updateIsp(ConnectionPrefix.Work, "LastWorkIspUpdate", context)
            onCellular(context) -> IspManager.updateIsp(ConnectionPrefix.Cellular, "LastCellularIspUpdate", context)
        }
    }

    private fun onCellular(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return runCatching {
            connectivity.getNetworkCapabilities(connectivity.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }.getOrNull() == true
    }
}
