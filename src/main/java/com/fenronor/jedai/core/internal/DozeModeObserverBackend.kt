package com.fenronor.jedai.core.internal

/** Keeps the listeners told about doze mode changes. */
interface DozeModeObserverBackend {
    fun addListener(listener: DozeModeListener)
    fun removeListener(listener: DozeModeListener)
}
