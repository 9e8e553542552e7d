package com.fenronor.jedai.extension

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiManager

/**
 * Looks for the proximity devices of the config: a paired Bluetooth device and a visible Wi-Fi
 * network whose names contain bt_device_pattern / wifi_device_pattern. The last time each was
 * seen is kept (local time) as last_device_found_time_bt / _wifi.
 */
object DeviceFinder {
    @JvmStatic
    fun find(context: Context) {
        if (DeviceFlags.running) return
        DeviceFlags.running = true
        try {
            val prefs = DeepMs.getPreferences(context)
            val btPattern = prefs.getString("bt_device_pattern", "").orEmpty()
            if (btPattern.isNotEmpty() && prefs.getBoolean("SignalAccessBt", true) && btDeviceSeen(context, btPattern)) {
                prefs.edit().putLong("last_device_found_time_bt", DeepMs.localTimeMillis()).apply()
            }
            val wifiPattern = prefs.getString("wifi_device_pattern", "").orEmpty()
            if (wifiPattern.isNotEmpty() && prefs.getBoolean("SignalAccessWifi", true) && wifiDeviceSeen(context, wifiPattern)) {
                prefs.edit().putLong("last_device_found_time_wifi", DeepMs.localTimeMillis()).apply()
            }
        } finally {
            DeviceFlags.running = false
        }
    }

    /** Forgets the last sighting of the Bluetooth ([bluetooth]) or Wi-Fi device, e.g. when its pattern changed. */
    @JvmStatic
    fun endSession(prefs: SharedPreferences, bluetooth: Boolean) {
        prefs.edit().remove(if (bluetooth) "last_device_found_time_bt" else "last_device_found_time_wifi").apply()
    }

    private fun btDeviceSeen(context: Context, pattern: String): Boolean = try {
        (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bondedDevices
            ?.any { it.name?.contains(pattern, ignoreCase = true) == true } ?: false
    } catch (e: SecurityException) {
        false
    }

    private fun wifiDeviceSeen(context: Context, pattern: String): Boolean = try {
        @Suppress("DEPRECATION")
        (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).scanResults
            .any { it.SSID?.contains(pattern, ignoreCase = true) == true }
    } catch (e: SecurityException) {
        false
    }
}
