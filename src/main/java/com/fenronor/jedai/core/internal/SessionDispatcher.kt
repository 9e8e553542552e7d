package com.fenronor.jedai.core.internal

/** Runs the actions triggered by a session change. */
fun interface SessionDispatcher {
    fun dispatch(actions: Set<SessionAction>)
}
