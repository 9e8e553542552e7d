package com.fenronor.jedai.core.internal

/** Called when the device enters (true) or leaves (false) doze mode. */
fun interface DozeModeChangeCallback {
    fun onDozeModeChanged(isDozeMode: Boolean)
}
