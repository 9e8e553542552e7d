package com.fenronor.jedai.common

/** Receives the events whose type bits it was registered for. */
fun interface JedAIEventListener {
    fun onEvent(event: JedAIEvent)
}
