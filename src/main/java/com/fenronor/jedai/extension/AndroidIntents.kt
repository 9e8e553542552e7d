package com.fenronor.jedai.extension

import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build

/**
 * System events DeepMs records: boot (restarts DeepMs), screen and unlock events (screen_data),
 * unplugged periods with their battery drain (battery_data) and Bluetooth connections (bt_data,
 * car connections).
 */
class AndroidIntents : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val appContext = context.applicationContext
        val prefs = DeepMs.getPreferences(appContext)
        val db = LocalDatabase.getInstance(appContext)
        when (intent.action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                DeepMs.appContext = appContext
                if (!prefs.getBoolean("DeepMsStopped", false)) Workers.startDeepWorker.enqueue(appContext)
            }
            Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_USER_PRESENT -> {
                if (prefs.getInt("enable_write_Screen", 1) == 1) {
                    db.insert("screen_data", ContentValues().apply {
                        put("timestamp", System.currentTimeMillis())
                        put("event", intent.action!!.substringAfterLast('.'))
                    })
                }
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                ChargingFlags.running = false
                prefs.edit().putLong("UnpluggedTime", System.currentTimeMillis())
                    .putInt("UnpluggedLevel", batteryLevel(appContext)).apply()
            }
            Intent.ACTION_POWER_CONNECTED -> {
                ChargingFlags.running = true
                val start = prefs.getLong("UnpluggedTime", 0L)
                if (start > 0L && prefs.getInt("enable_write_Battery", 1) == 1) {
                    db.insert("battery_data", ContentValues().apply {
                        put("timestamp_start", start)
                        put("timestamp_end", System.currentTimeMillis())
                        put("level_start", prefs.getInt("UnpluggedLevel", 0))
                        put("level_end", batteryLevel(appContext))
                    })
                }
                prefs.edit().remove("UnpluggedTime").apply()
            }
            BluetoothDevice.ACTION_ACL_CONNECTED, BluetoothDevice.ACTION_ACL_DISCONNECTED -> onBluetooth(appContext, intent)
        }
    }

    private fun onBluetooth(context: Context, intent: Intent) {
        val device = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
        else @Suppress("DEPRECATION") intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)) ?: return
        val prefs = DeepMs.getPreferences(context)
        try {
            val address = device.address
            val deviceClass = device.bluetoothClass
            val isCar = deviceClass?.deviceClass == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO
            val startKey = "BtConnected_$address"
            if (intent.action == BluetoothDevice.ACTION_ACL_CONNECTED) {
                prefs.edit().putLong(startKey, System.currentTimeMillis()).apply()
                if (isCar) prefs.edit().putLong("CarBtConnectTime", System.currentTimeMillis())
                    .putBoolean("CurrentlyDrivingStr", true).apply()
                return
            }
            val start = prefs.getLong(startKey, 0L)
            prefs.edit().remove(startKey).apply()
            if (isCar) prefs.edit().putLong("CarBtConnectTime", -1L).putBoolean("CurrentlyDrivingStr", false).apply()
            if (start > 0L && prefs.getInt("enable_write_BlueTooth", 1) == 1) {
                LocalDatabase.getInstance(context).insert("bt_data", ContentValues().apply {
                    put("name", device.name)
                    put("address", address)
                    put("timestamp_start", start)
                    put("timestamp_end", System.currentTimeMillis())
                    put("device_class", deviceClass?.deviceClass ?: 0)
                    put("major_class", deviceClass?.majorDeviceClass ?: 0)
                })
            }
        } catch (e: SecurityException) {
            DeepMsHelpers.log(AndroidIntents::class.java, "No Bluetooth permission: $e")
        }
    }

    private fun batteryLevel(context: Context): Int {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 0
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100).coerceAtLeast(1)
        return level * 100 / scale
    }

    companion object {
        /** The receiver DeepMs registered at start, unregistered at stop. */
        @JvmField
        var instance: AndroidIntents? = null
    }
}
