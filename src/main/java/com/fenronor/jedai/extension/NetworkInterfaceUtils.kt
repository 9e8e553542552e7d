/*
 * Counts the device's network interfaces whose names contain "wlan". For each of three look-back
 * periods, it also turns rows of the cell_data table into a percentage per cellular generation. It
 * then stores a histogram, the top generation and that generation's percentage through MsList
 * entries. The interface count is kept in the shared wlanCount field, which a call resets only
 * once listing the interfaces succeeds.
 */
package com.fenronor.jedai.extension

import android.content.Context
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object NetworkInterfaceUtils {
    /**
     * Holds the result of the latest countWifiInterfaces run, and the method returns this field.
     * If listing the interfaces throws before the reset, the count from the previous call (0 at
     * first) is returned.
     */
    var wlanCount=0
    fun countWifiInterfaces(context: Context): Int {
        try {
            val networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            DeepMsHelpers.log("NetworkInterfaceUtils","Number of interfaces: ${networkInterfaces.size}")

            wlanCount=0
            for (networkInterface in networkInterfaces) {
                DeepMsHelpers.log("NetworkInterfaceUtils","Interface Name: ${networkInterface.name}")
                DeepMsHelpers.log("NetworkInterfaceUtils","Index: ${networkInterface.index}")
                DeepMsHelpers.log("NetworkInterfaceUtils","Is Up: ${networkInterface.isUp}")
                DeepMsHelpers.log("NetworkInterfaceUtils","Is Virtual: ${networkInterface.isVirtual}")
                // This is a substring test, so any name containing "wlan", such as wlan0 or wlan1,
                // counts. The context parameter is not used.
                if(networkInterface.name.contains("wlan")){
                    DeepMsHelpers.log("NetworkInterfaceUtils","Interface Name wifi: ${networkInterface.name}")
                    wlanCount++
                }
            }
            DeepMsHelpers.log("NetworkInterfaceUtils","Number of wlans: $wlanCount")

        } catch (e: Exception) {
            DeepMsHelpers.log("NetworkInterfaceUtils","Error getting network interfaces: ${e.message}")
        }
        return wlanCount
    }
    fun refreshCellularGenerations(context: Context) {
        updateCellularGenerations(context)
    }

    // Stores the share of each cellular network generation seen over each period
    fun updateCellularGenerations(context: Context) {
        // The key is the look-back length in days that goes into the query, and the value is the
        // period name passed to each setValue call, so one call runs the query and stores results
        // three times.
        for (values in mapOf(1 to "yesterday", 7 to "last7Days", 30 to "last30Days")) {
            val count = values.key
            val name = values.value

            // A row is kept when its millisecond timestamp, converted to seconds, is less than
            // count days before now. The share uses SQLite integer division and truncates, so 33
            // GSM, 33 CDMA and 34 LTE rows out of 100 give 2G 33, 2G 33 and 4G 34. Technologies
            // not listed become 0G. With no matching rows the query returns nothing.
            val query = String.format(
                Locale.US,
                """WITH data AS (
            SELECT technology,COUNT(*) countCategory
            FROM cell_data 
            WHERE technology is not NULL AND julianday('now') < julianday(timestamp/1000,'unixepoch') + %d
            GROUP BY technology
        ),
        data1 AS (
            SELECT sum(countCategory) countAll FROM data
            )
        
        SELECT 
            CASE technology 
                WHEN '5G' THEN '5G' 
                WHEN 'GSM' THEN '2G'
                WHEN 'LTE' THEN '4G' 
                WHEN 'CDMA' THEN '2G' 
                WHEN 'WCDMA' THEN '3G'
                WHEN 'TD-SCDMA' THEN '3G'
                ELSE '0G' END technology, 
            100*countCategory/countAll percentage 
        FROM data,data1 """, count
            )

            val cursor = LocalDatabase.getInstance(context).rawQuery(query)

            // The sorted map orders its keys as strings, so the histogram is always five values in
            // the order 0G, 2G, 3G, 4G, 5G.
            val mostUsedGen = sortedMapOf("0G" to 0, "2G" to 0, "3G" to 0, "4G" to 0, "5G" to 0)
            var topCategory = ""
            var maxValue = 0

            cursor.use {
                while (cursor.moveToNext()) {
                    val category =
                        cursor.getString(cursor.getColumnIndexOrThrow("technology"))
                    val percentage =
                        cursor.getInt(cursor.getColumnIndexOrThrow("percentage"))

                    // GSM and CDMA both arrive as 2G, and WCDMA and TD-SCDMA both as 3G, in
                    // separate rows. Each row's share is added to the running total for that key.
                    val total = (mostUsedGen[category] ?: 0) + percentage
                    mostUsedGen[category] = total

                    // The check runs on the merged total after each row, so in the example above
                    // 2G reaches 66 and beats 4G's 34. Strict greater-than keeps the first key to
                    // reach a tied total.
                    if (total > maxValue) {
                        topCategory = if (category == "0G") {
                            "Other"
                        } else category
                        maxValue = total
                    }
                }
            }


            // With no rows, the stored values are [0,0,0,0,0], an empty top category and 0.
            MsList.MsEntry.CellularNetworkGenerationHistogram.setValue(
                context,
                mostUsedGen.values.joinToString(",", "[", "]"),
                null,
                null,
                name
            )
            MsList.MsEntry.CellularNetworkGenerationMostFrequent.setValue(
                context,
                topCategory,
                null,
                null,
                name
            )
            MsList.MsEntry.CellularNetworkGenerationMostFrequentPercentage.setValue(
                context,
                maxValue,
                null,
                null,
                name
            )
            DeepMsHelpers.log(
                "NetworkInterfaceUtils",
                "network generation: $name - ${mostUsedGen.values.joinToString(",", "[", "]")} - $topCategory - $maxValue"
            )
        }
    }

}
