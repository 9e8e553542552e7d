package com.fenronor.jedai.extension

import android.content.Context
import android.os.Build

/** Per-pulse device state: the app's notifications that were closed since the last pulse (notifications_data). */
object DeviceStateCollector {
    @JvmStatic
    fun collect(context: Context) {
        if (DeepMs.getPreferences(context).getInt("enable_write_notifications", 1) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActiveNotificationSync.syncActiveNotifications(context)
        }
    }
}
