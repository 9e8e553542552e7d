package com.fenronor.jedai.extension

import android.content.Context

/** Switches the motion sensors on when motion access and the config allow them, and off at stop. */
object SensorControl {
    @JvmStatic
    fun start(context: Context) {
        val prefs = DeepMs.getPreferences(context)
        if (prefs.getBoolean("SignalAccessMotion", true) && prefs.getInt("enable_write_Sensors", 1) == 1 &&
            prefs.getInt("sensors_activated", 0) > 0
        ) {
            MotionSensorManager.startListening(context)
        }
    }

    @JvmStatic
    fun stop(context: Context) = MotionSensorManager.stopListening()
}
