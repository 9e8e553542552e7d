/*
 * Samples the current Wi-Fi link at most once per 15 minutes while the home_wifi_connected
 * preference is true, and stores each sample as a row in wifi_quality_data. It later turns the
 * whole table into summary values. recordWifiSample checks the stored last-sample time,
 * getWifiInfo builds the RowData, and the row is inserted only while LocalDatabase.openState is
 * nonzero. aggregateWifiQuality reads every row back and passes the RSSI and link-speed lists to
 * updateRssiStats and updateLinkSpeedStats. It then reads the screen-on rows on their own for
 * updateQualityLevelInUse.
 */
package com.fenronor.jedai.extension

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.PowerManager
import android.text.format.Formatter
import com.fenronor.jedai.core.logger.JedAILogger

object WifiQualityRecorder {

    /**
     * Preferences key that holds the System.currentTimeMillis value of the last sampling attempt.
     */
    private const val lastQualityTimeKey = "lastWifiQualityTime"

    /**
     * Reads every row with no time bound, so the statistics cover the whole table; the column
     * order sets the getLong indices 0, 1 and 2 used in aggregateWifiQuality.
     */
    private val linkQualityQuery = " SELECT \n" +
            "                link_speed,frequency,rssi               \n" +
            "            FROM wifi_quality_data"

    /**
     * Keeps only samples taken while the device was interactive, feeding the in-use quality level.
     */
    private val screenOnRssiQuery = " SELECT\n" +
            "                rssi\n" +
            "            FROM wifi_quality_data\n" +
            "            WHERE screen_on==1"

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun recordWifiSample(ctx: Context) {

        val preferences = DeepMs.getPreferences(ctx) as SharedPreferences
        val lastUpdateTime = preferences.getLong(lastQualityTimeKey, 0L)
        // A missing key reads as 0, so the first call after install always passes the 900000 ms
        // check.
        val elapsedTime = System.currentTimeMillis() - lastUpdateTime

        // every 15 minutes
        if (elapsedTime >= 15 * 60 * 1000L) {
            if (preferences.getBoolean("home_wifi_connected", false)) {
                // The time is stored before sampling, so a null sample from getWifiInfo still
                // waits a full interval before the next try.
                val lastUpdateTime = System.currentTimeMillis()
                preferences.edit().putLong(lastQualityTimeKey, lastUpdateTime).apply()
                val dataPoint = getWifiInfo(ctx)

                dataPoint?.let {
                    val rssi = dataPoint.rssi
                    val frequency = dataPoint.frequency
                    val linkSpeed = dataPoint.link_speed

                    DeepMsHelpers.log(this.javaClass, "rssi=$rssi, freq=$frequency, speed=$linkSpeed")
                    val values = ContentValues()
                    values.put("timestamp", dataPoint.timestamp)
                    values.put("ip_address", dataPoint.ip_address)
                    values.put("link_speed", dataPoint.link_speed)
                    values.put("frequency", dataPoint.frequency)
                    values.put("rssi", dataPoint.rssi)
                    values.put("screen_on", dataPoint.screen_on)
                    val database = LocalDatabase.getInstance(ctx)
                    // rows are only written while the database is open
                    if (LocalDatabase.openState != 0) {
                        database.insert("wifi_quality_data", values)
                    }
                } ?: DeepMsHelpers.log(this.javaClass, "Wifi not connected!!!")
            }
        }

    }

    /**
     * Returns null when Wi-Fi is disabled, when the active network lacks Wi-Fi transport, or when
     * connectionInfo is null; otherwise it returns a filled RowData.
     */
    private fun getWifiInfo(context: Context): RowData? {
        val rowData: RowData? = null
        val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        val isWifiEnabled = wifiManager.isWifiEnabled
        if (isWifiEnabled) {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            // A null capabilities object, for example with no active network, counts as not
            // connected.
            val isWifiConnected = if (networkCapabilities != null) networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) else false
            if (isWifiConnected) {
                wifiManager.connectionInfo?.let { wifiInfo ->
                    val rssi = wifiInfo.rssi
                    val frequency = wifiInfo.frequency
                    val linkSpeed = wifiInfo.linkSpeed
                    // Converts the integer IPv4 address from WifiInfo into dotted text.
                    val ipAddress = Formatter.formatIpAddress(wifiInfo.ipAddress)
                    // The row timestamp comes from DeepMs.localTimeMillis, while the throttle in
                    // recordWifiSample uses System.currentTimeMillis.
                    val timeStamp = DeepMs.localTimeMillis()
                    return RowData(
                            timeStamp,
                            ipAddress,
                            linkSpeed,
                            frequency,
                            rssi, if ((context.getSystemService(Context.POWER_SERVICE) as PowerManager).isInteractive) 1 else 0
                    )
                }
            }
        }

        return rowData
    }

    @JvmStatic
    fun aggregateWifiQuality(context: Context?) {
        var cursor: Cursor? = null

        // Each query has its own try/finally, so a failure in the first pass is logged and the
        // screen-on pass still runs; the shared cursor variable is closed in each finally.
        try {
            cursor = LocalDatabase.getInstance(context).rawQuery(
                linkQualityQuery
            )
            cursor?.let {
                // With an empty table nothing is written, so earlier stored values stay as they
                // were.
                if (it.count > 0) {

                    val linkSpeeds: ArrayList<Long> = arrayListOf()
                    val frequencies: ArrayList<Long> = arrayListOf()
                    val rssis: ArrayList<Long> = arrayListOf()
                    while (it.moveToNext()) {
                        linkSpeeds.add(it.getLong(0))
                        frequencies.add(it.getLong(1))
                        rssis.add(it.getLong(2))
                    }

                    updateRssiStats(context, rssis)
                    updateLinkSpeedStats(context, linkSpeeds)

                    // The average frequency is computed over all rows, screen on or off.
                    val averageFrequency = StatsUtils.mean(frequencies)
                    MsList.MsEntry.HomeWifiAverageFrequency.setValue(context, averageFrequency)

                }
            }
        } catch (e: Exception) {
            JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
        } finally {
            cursor?.close()
        }

        try {
            cursor = LocalDatabase.getInstance(context).rawQuery(
                screenOnRssiQuery
            )
            cursor?.let {
                if (it.count > 0) {
                    val rssis: ArrayList<Long> = arrayListOf()
                    while (it.moveToNext()) {
                        rssis.add(it.getLong(0))
                    }
                    updateQualityLevelInUse(context, rssis)
                }
            }
        } catch (e: Exception) {
            JedAILogger.getLogger(LocalDatabase::class.java).warning(e.toString())
        } finally {
            cursor?.close()
        }

    }

    @JvmStatic
    fun updateLinkSpeedStats(context: Context?, l_speed: ArrayList<Long>) {
        // An empty list leaves max at this starting value.
        var max = -Long.MAX_VALUE

        l_speed.forEach {
            if (max < it) {
                max = it
            }
        }

        val average = StatsUtils.mean(l_speed)

        MsList.MsEntry.HomeWifiMaxLinkSpeed.setValue(context, max)
        MsList.MsEntry.HomeWifiAverageLinkSpeed.setValue(context, average)


        // Counts are kept as Double so the division below gives fractions without integer
        // truncation.
        var below300 = 0.0
        var is300To900 = 0.0
        var is900To1800 = 0.0
        var is1800To3600 = 0.0
        var is3600To7800 = 0.0
        var is7800To15600 = 0.0
        var above15600 = 0.0

        l_speed.forEach {

            // Upper bounds are inclusive and the first match wins, so 300 counts as below300 and
            // 866 falls into is300To900.
            if (it <= 300) {
                below300 += 1.0
                return@forEach
            }
            if (it <= 900) {
                is300To900 += 1.0
                return@forEach
            }
            if (it <= 1800) {
                is900To1800 += 1.0
                return@forEach
            }
            if (it <= 3600) {
                is1800To3600 += 1.0
                return@forEach
            }
            if (it <= 7800) {
                is3600To7800 += 1.0
                return@forEach
            }
            if (it <= 15600) {
                is7800To15600 += 1.0
                return@forEach
            }
            above15600 += 1.0
        }

        // Fractions are written only for a non-empty list; each is a share in 0..1, for example 3
        // of 12 samples gives 0.25.
        if (l_speed.size > 0) {

            val total: Double = l_speed.size.toDouble()

            val below300Percentage = below300 / total
            val is300To900Percentage = is300To900 / total
            val is900To1800Percentage = is900To1800 / total
            val is1800To3600Percentage = is1800To3600 / total
            val is3600To7800Percentage = is3600To7800 / total
            val is7800To15600Percentage = is7800To15600 / total
            val above15600Percentage = above15600 / total

            MsList.MsEntry.HomeWifiBelow300LinkSpeedPercentage.setValue(context, below300Percentage)
            MsList.MsEntry.HomeWifi300To900LinkSpeedPercentage.setValue(context, is300To900Percentage)
            MsList.MsEntry.HomeWifi900To1800LinkSpeedPercentage.setValue(context, is900To1800Percentage)
            MsList.MsEntry.HomeWifi1800To3600LinkSpeedPercentage.setValue(context, is1800To3600Percentage)
            MsList.MsEntry.HomeWifi3600To7800LinkSpeedPercentage.setValue(context, is3600To7800Percentage)
            MsList.MsEntry.HomeWifi7800To15600LinkSpeedPercentage.setValue(context, is7800To15600Percentage)
            MsList.MsEntry.HomeWifiAbove15600LinkSpeedPercentage.setValue(context, above15600Percentage)

        }

    }

    @JvmStatic
    fun updateRssiStats(context: Context?, rssi: ArrayList<Long>) {

        val averageRssi = StatsUtils.mean(rssi)
        val medianRssi = StatsUtils.medianOfLongs(rssi)

        MsList.MsEntry.HomeWifiAverageRssiLevel.setValue(context, averageRssi)
        MsList.MsEntry.HomeWifiMedianRssiLevel.setValue(context, medianRssi)

        var below80Count = 0.0
        var ist70Count = 0.0
        var ist60Count = 0.0
        var ist50Count = 0.0
        var above50Count = 0.0

        rssi.forEach {
            // Thresholds are strict and checked from strongest down, so -50 goes to ist50Count,
            // -65 to ist60Count and -80 to below80Count.
            if (it > -50) {
                above50Count += 1.0
                return@forEach
            }
            if (it > -60) {
                ist50Count += 1.0
                return@forEach
            }
            if (it > -70) {
                ist60Count += 1.0
                return@forEach
            }
            if (it > -80) {
                ist70Count += 1.0
                return@forEach
            }
            below80Count += 1.0
        }

        if (rssi.size > 0) {

            val total: Double = rssi.size.toDouble()

            val belowM80 = below80Count / total
            val istM70 = ist70Count / total
            val istM60 = ist60Count / total
            val istM50 = ist50Count / total
            val aboveM50 = above50Count / total


            MsList.MsEntry.HomeWifiRSSIAbove50Percentage.setValue(context, aboveM50)
            MsList.MsEntry.HomeWifiRSSIBetween50And60Percentage.setValue(context, istM50)
            MsList.MsEntry.HomeWifiRSSIBetween60And70Percentage.setValue(context, istM60)
            MsList.MsEntry.HomeWifiRSSIBetween70And80Percentage.setValue(context, istM70)
            MsList.MsEntry.HomeWifiRSSIBelow80Percentage.setValue(context, belowM80)

        }

        // The level comes from the 25th percentile, so it reflects the weaker quarter of samples
        // rather than the average.
        val p25 = StatsUtils.percentile(rssi, 25.0)

        // The first true branch wins: p25 = -72 fails < -80, passes < -70 and gives "Okay"; -50 or
        // higher gives "Excellent".
        val quality: String = when {
            p25 < -80 -> "Poor"
            p25 < -70 -> "Okay"
            p25 < -60 -> "Moderate"
            p25 < -50 -> "Good"
            else -> "Excellent"
        }

        MsList.MsEntry.HomeWifiQualityLevelAlways.setValue(context, quality)

    }

    @JvmStatic
    fun updateQualityLevelInUse(context: Context?, rssi: ArrayList<Long>) {
        val p25 = StatsUtils.percentile(rssi, 25.0)

        val quality: String = when {
            p25 < -80 -> "Poor"
            p25 < -70 -> "Okay"
            p25 < -60 -> "Moderate"
            p25 < -50 -> "Good"
            else -> "Excellent"
        }

        MsList.MsEntry.HomeWifiQualityLevelInUse.setValue(context, quality)

    }
}
