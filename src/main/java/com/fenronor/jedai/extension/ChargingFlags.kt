package com.fenronor.jedai.extension

/** Set while the device is on the charger (between power connected and disconnected). */
object ChargingFlags {
    @Volatile
    @JvmField
    var running = false
}
