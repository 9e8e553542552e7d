package com.fenronor.jedai.core.internal

/** Handles the events routed to it. */
fun interface EventHandler {
    fun handle(event: Event)
}
