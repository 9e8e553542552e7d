package com.fenronor.jedai.core.internal

/** Receives size events, as [ManifestEventListener] receives manifest events. */
fun interface SizeEventListener {
    fun onEvent(event: JedAIEvents.Size)
}
