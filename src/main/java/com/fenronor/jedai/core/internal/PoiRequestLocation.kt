package com.fenronor.jedai.core.internal

import android.location.Location

/**
 * @param id The unique identifier of the location
 * @param timestampLocal Local timestamp of the location event
 * @param location The location details represented by a Location object
 * @param simCountry The country derived from the SIM card
 * @param netCountry The country derived from the network
 * @param barometer The barometer value associated with the location
 * @param deltaStepsCounted The delta of counted steps
 * @param geohash The geohash representing the location
 * @param wifiSSID SSID of the Wi-Fi
 * @param wifiBSSID BSSID of the Wi-Fi
 * @param wifiNetAddress The network address of the Wi-Fi
 * @param wifiCellularNetAddress The cellular network address
 */
data class PoiRequestLocation(
    val id: Long = -1,
    val timestampLocal: Long = 0L,
    val location: Location? = null,
    val simCountry: String? = null,
    val netCountry: String? = null,
    val barometer: Double = 0.0,
    val deltaStepsCounted: Int = 0,
    val geohash: String = "",
    val wifiSSID: String = "",
    val wifiBSSID: String = "",
    val wifiNetAddress: String = "",
    val wifiCellularNetAddress: String = "",
) {
    companion object {
        /**
         * Key of the string decoder.
         */
        private val decodeKey: Long = 5198582710630231152L

        private fun decodeString(input: String, key: Int): String {
            val inputCharArray = input.toCharArray()

            synchronized(CharPermutation.lock) {
                val ls = CharPermutation.permute(decodeKey, inputCharArray, key)
                // the first four characters only key the rest and are dropped
                for (idx in 4..<ls.size) {
                    ls[idx] = (ls[idx].code.toLong() xor ls[idx % 4].code.toLong() xor (idx - 4).toLong() * decodeKey).toInt().toChar()
                }
                val result = String(ls, 4, ls.size - 4)
                return result
            }
        }
    }
}
