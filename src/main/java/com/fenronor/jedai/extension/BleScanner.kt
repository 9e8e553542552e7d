package com.fenronor.jedai.extension

import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

/**
 * Low-power BLE scan for the beacon names the app set (ble_device_names); the time of the last
 * match is kept as last_ble_scan_time.
 */
object BleScanner {
    private var callback: ScanCallback? = null

    @JvmStatic
    fun start(context: Context) {
        val appContext = context.applicationContext
        val prefs = DeepMs.getPreferences(appContext)
        val names = prefs.getStringSet("ble_device_names", emptySet()).orEmpty()
        if (names.isEmpty() || !prefs.getBoolean("SignalAccessBt", true)) return
        stop(appContext)
        val scanner = (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter?.bluetoothLeScanner ?: return
        val filters = names.map { ScanFilter.Builder().setDeviceName(it).build() }
        val settings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).build()
        val cb = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                prefs.edit().putLong("last_ble_scan_time", System.currentTimeMillis()).apply()
            }
        }
        try {
            scanner.startScan(filters, settings, cb)
            callback = cb
        } catch (e: SecurityException) {
            DeepMsHelpers.log(BleScanner::class.java, "No Bluetooth scan permission: $e")
        }
    }

    @JvmStatic
    fun stop(context: Context) {
        val cb = callback ?: return
        callback = null
        try {
            (context.applicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
                .adapter?.bluetoothLeScanner?.stopScan(cb)
        } catch (e: SecurityException) {
            DeepMsHelpers.log(BleScanner::class.java, "No Bluetooth scan permission: $e")
        }
    }
}
