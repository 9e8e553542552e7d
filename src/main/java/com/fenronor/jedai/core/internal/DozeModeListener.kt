package com.fenronor.jedai.core.internal

/** Notified when the device enters or leaves doze mode. */
fun interface DozeModeListener {
    fun onModeChanged(event: ModeEvents.DozeModeType)
}
