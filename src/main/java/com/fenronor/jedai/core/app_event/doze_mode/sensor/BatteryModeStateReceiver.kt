package com.fenronor.jedai.core.app_event.doze_mode.sensor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.PowerManager
import com.fenronor.jedai.core.internal.DozeModeChangeCallback

/** Receives the power broadcasts DozeModeNotifier registers it for and reports the current doze state. */
class BatteryModeStateReceiver(private val callback: DozeModeChangeCallback) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
        val dozing = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && powerManager.isDeviceIdleMode
        callback.onDozeModeChanged(dozing)
    }
}
