package com.fenronor.jedai.extension

/** Set while a proximity device search runs, so pulses do not start a second one. */
object DeviceFlags {
    @Volatile
    @JvmField
    var running = false
}
