package com.fenronor.jedai.extension.traffic.models

/**
 * Represents traffic data for a single day.
 *
 * @property daysAgo The number of days ago this data represents
 * @property dayOfWeek The day of the week
 * @property receivedWifiBytes Bytes received over WiFi for this day
 * @property receivedMobileBytes Bytes received over Mobile for this day
 * @property sentWifiBytes Bytes sent over WiFi for this day
 * @property sentMobileBytes Bytes sent over Mobile for this day
 * @property sixHourBlocks Traffic data broken down by 6-hour periods of the day
 */
data class DailyTraffic(
    val daysAgo: Int,
    val dayOfWeek: Int,
    val receivedWifiBytes: Long,
    val receivedMobileBytes: Long,
    val sentWifiBytes: Long,
    val sentMobileBytes: Long,
    val sixHourBlocks: Map<Int, SixHourBlockTraffic> = emptyMap()
) {
    /**
     * Keeps every other field and swaps in the given block map. The map is stored by reference, so
     * later changes to it show through this day.
     */
    fun withSixHourBlocks(sixHourBlocks: LinkedHashMap<Int, SixHourBlockTraffic>): DailyTraffic {
        return DailyTraffic(
            daysAgo = daysAgo,
            dayOfWeek = dayOfWeek,
            receivedWifiBytes = receivedWifiBytes,
            receivedMobileBytes = receivedMobileBytes,
            sentWifiBytes = sentWifiBytes,
            sentMobileBytes = sentMobileBytes,
            sixHourBlocks = sixHourBlocks
        )
    }
}
