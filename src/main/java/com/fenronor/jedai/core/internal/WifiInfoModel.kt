package com.fenronor.jedai.core.internal

/**
 * Holds information about a Wi-Fi network.
 *
 * @property ssid The **Service Set Identifier (SSID)** of the Wi-Fi network.
 *               - This is the human-readable network name.
 *
 * @property bssid The **Basic Service Set Identifier (BSSID)** of the Wi-Fi access point.
 *                - This is the MAC address of the router or access point.
 *
 * @property ipAddress The **IP address assigned** to the device while connected to the Wi-Fi network.
 */
data class WifiInfoModel(
    val ssid: String,
    val bssid: String,
    val ipAddress: String
)
