/*
 * Holds one Wi-Fi sample as stored in a wifi_quality_data row.
 */
package com.fenronor.jedai.extension

internal data class RowData(
        val timestamp: Long,
        val ip_address: String,
        val link_speed: Int,
        val frequency: Int,
        val rssi: Int,
        val screen_on: Int
)
