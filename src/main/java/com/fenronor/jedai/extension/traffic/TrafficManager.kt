/*
 * Records cumulative network traffic counters in the local database so that the totals keep
 * growing across reboots. saveTotalUsage first calls hasBooted, which tracks the system boot count
 * in the "TrafficStatsPrefs" preferences. After a reboot, it copies the last stored database row
 * into those preferences as offsets, adds them to the current TrafficStats counters and writes a
 * new "network_usage" row. Mobile values that are negative or fall below the previous row take
 * that row's values instead. saveInterfaceTraffic separately writes one
 * "network_interfaces_traffic" row per network interface with its raw counters and no offsets.
 */
package com.fenronor.jedai.extension.traffic

import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.icu.util.TimeZone
import android.net.TrafficStats
import android.provider.Settings
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.extension.DeepMsHelpers
import com.fenronor.jedai.extension.LocalDatabase
import java.net.NetworkInterface
import java.util.Collections

object TrafficManager {
    private const val TAG = "TrafficManager"

    // Compares the system boot count with the stored one to detect a reboot.
    fun hasBooted(preferences: SharedPreferences, context: Context): Boolean {
        // The two-argument Settings.Global.getInt throws Settings.SettingNotFoundException when
        // the setting is absent, and that exception reaches the caller.
        val currentBootCount = Settings.Global.getInt(
            context.contentResolver,
            Settings.Global.BOOT_COUNT
        )

        val previousBootCount = preferences.getInt("prevBootCount", 0)

        return when {
            // A stored value of 0 means the count was never recorded, so the first call only saves
            // the current count and reports no reboot.
            previousBootCount == 0 -> {
                preferences.edit()
                    .putInt("prevBootCount", currentBootCount)
                    .apply()
                DeepMsHelpers.log(TAG, "First initialization. Setting boot count to $currentBootCount")
                false
            }
            // Any difference, not only an increase, counts as a reboot; the new count is stored,
            // so the next call with the same count returns false.
            previousBootCount != currentBootCount -> {
                preferences.edit()
                    .putInt("prevBootCount", currentBootCount)
                    .apply()
                DeepMsHelpers.log(TAG, "Device has booted since last check")
                true
            }
            else -> {
                DeepMsHelpers.log(TAG, "Device has not booted since last check")
                false
            }
        }
    }

    /**
     * Writes one cumulative snapshot per call, where each stored total is the offset saved at the
     * last detected reboot plus the system counter since boot.
     */
    fun saveTotalUsage(context: Context) {
        val preferences = context.getSharedPreferences("TrafficStatsPrefs", Context.MODE_PRIVATE)
        // hasBooted must run before the offsets are read, because a detected reboot rewrites them
        // in the same preferences file.
        if (hasBooted(preferences, context)) {
            JedAILogger.getLogger(TAG).info("Device has booted since last check")
            val localDatabase = LocalDatabase.getInstance(context)
            val lastTrafficRecord = localDatabase.getLastTrafficRecord()
            // The system counters restart after a reboot, so the last stored totals become the new offsets.
            lastTrafficRecord?.let { record ->
                preferences.edit().apply {
                    putBoolean("booted", false)
                    putLong("lastRxBytesTotal", record.totalReceivedBytes)
                    putLong("lastRxPacketsTotal", record.rxBaseline)
                    putLong("lastTxBytesTotal", record.totalSentBytes)
                    putLong("lastTxPacketsTotal", record.txBaseline)
                    putLong("lastMobileRxBytes", record.receivedMobileBytes)
                    putLong("lastMobileRxPackets", record.rxRefBytes)
                    putLong("lastMobileTxBytes", record.sentMobileBytes)
                    putLong("lastMobileTxPackets", record.txRefBytes)
                }.apply()
            }
        }

        // apply() updates the in-memory preferences at once, so these reads already see any
        // offsets written just above; with no reboot seen and no stored record, every offset
        // defaults to 0.
        val lastRxBytesTotal = preferences.getLong("lastRxBytesTotal", 0L)
        val lastRxPacketsTotal = preferences.getLong("lastRxPacketsTotal", 0L)
        val lastTxBytesTotal = preferences.getLong("lastTxBytesTotal", 0L)
        val lastTxPacketsTotal = preferences.getLong("lastTxPacketsTotal", 0L)
        val lastMobileRxBytes = preferences.getLong("lastMobileRxBytes", 0L)
        val lastMobileRxPackets = preferences.getLong("lastMobileRxPackets", 0L)
        val lastMobileTxBytes = preferences.getLong("lastMobileTxBytes", 0L)
        val lastMobileTxPackets = preferences.getLong("lastMobileTxPackets", 0L)

        // TrafficStats counters restart at boot, and the mobile getters return
        // TrafficStats.UNSUPPORTED (-1) when the value is unavailable, which the checks below
        // catch.
        val totalRxBytes = TrafficStats.getTotalRxBytes()
        val totalRxPackets = TrafficStats.getTotalRxPackets()
        val totalTxBytes = TrafficStats.getTotalTxBytes()
        val totalTxPackets = TrafficStats.getTotalTxPackets()
        val mobileRxBytes = TrafficStats.getMobileRxBytes()
        val mobileRxPackets = TrafficStats.getMobileRxPackets()
        val mobileTxBytes = TrafficStats.getMobileTxBytes()
        val mobileTxPackets = TrafficStats.getMobileTxPackets()

        val localDatabase = LocalDatabase.getInstance(context)
        val lastTrafficRecord = localDatabase.getLastTrafficRecord()

        // Example: an offset of 5,000 saved at reboot plus a counter of 1,200 since boot gives a
        // stored total of 6,200.
        val rxBytesTotal = lastRxBytesTotal + totalRxBytes
        val rxPacketsTotal = lastRxPacketsTotal + totalRxPackets
        val txBytesTotal = lastTxBytesTotal + totalTxBytes
        val txPacketsTotal = lastTxPacketsTotal + totalTxPackets
        var receivedMobileBytesTotal = lastMobileRxBytes + mobileRxBytes
        var rxRefBytesTotal = lastMobileRxPackets + mobileRxPackets
        var sentMobileBytesTotal = lastMobileTxBytes + mobileTxBytes
        var txRefBytesTotal = lastMobileTxPackets + mobileTxPackets

        // A negative mobile counter, or a mobile total smaller than the last row, keeps the last
        // row's value so that stored mobile totals never decrease. Example: last row 6,200, offset
        // 5,000 and counter -1 give 4,999, which is replaced by 6,200.
        lastTrafficRecord?.let { lastRecord ->
            if(mobileRxBytes < 0 || lastRecord.receivedMobileBytes > receivedMobileBytesTotal) {
                JedAILogger.getLogger(TAG).info("Invalid mobile RX bytes, using previous value")
                receivedMobileBytesTotal = lastRecord.receivedMobileBytes
            }
            if(mobileRxPackets < 0 || lastRecord.rxRefBytes > rxRefBytesTotal) {
                JedAILogger.getLogger(TAG).info("Invalid mobile RX packets, using previous value")
                rxRefBytesTotal = lastRecord.rxRefBytes
            }
            if(mobileTxBytes < 0 || lastRecord.sentMobileBytes > sentMobileBytesTotal) {
                JedAILogger.getLogger(TAG).info("Invalid mobile TX bytes, using previous value")
                sentMobileBytesTotal = lastRecord.sentMobileBytes
            }
            if(mobileTxPackets < 0 || lastRecord.txRefBytes > txRefBytesTotal) {
                JedAILogger.getLogger(TAG).info("Invalid mobile TX packets, using previous value")
                txRefBytesTotal = lastRecord.txRefBytes
            }
        }

        val currentTimeMillis = System.currentTimeMillis()
        // The zone id is stored with each row so that the daily processing can compute day
        // boundaries in the zone where the sample was taken.
        val timezone = TimeZone.getDefault().id
        val values = ContentValues().apply {
            put("rx_bytes_total", rxBytesTotal)
            put("rx_packets_total", rxPacketsTotal)
            put("tx_bytes_total", txBytesTotal)
            put("tx_packets_total", txPacketsTotal)
            put("rx_bytes_mobile", receivedMobileBytesTotal)
            put("rx_packets_mobile", rxRefBytesTotal)
            put("tx_bytes_mobile", sentMobileBytesTotal)
            put("tx_packets_mobile", txRefBytesTotal)
            put("timestamp", currentTimeMillis)
            put("timezone", timezone)
        }
        localDatabase.insert("network_usage", values)
    }

    /**
     * Writes raw per-interface counters with no offsets and no reboot handling, one row per
     * interface, each with its own timestamp taken inside the loop.
     */
    fun saveInterfaceTraffic(context: Context) {
        val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (intf in interfaces) {
            val rxBytes = TrafficStats.getRxBytes(intf.displayName)
            val txBytes = TrafficStats.getTxBytes(intf.displayName)
            val rxPackets = TrafficStats.getRxPackets(intf.displayName)
            val txPackets = TrafficStats.getTxPackets(intf.displayName)
            val currentTimeMillis = System.currentTimeMillis()
            val timezone = TimeZone.getDefault().id
            val localDatabase = LocalDatabase.getInstance(context)
            val values = ContentValues().apply {
                put("interface_name", intf.displayName)
                put("rx_bytes", rxBytes)
                put("rx_packets", rxPackets)
                put("tx_bytes", txBytes)
                put("tx_packets", txPackets)
                put("timestamp", currentTimeMillis)
                put("timezone", timezone)
            }
            localDatabase.insert("network_interfaces_traffic", values)
        }
    }
}
