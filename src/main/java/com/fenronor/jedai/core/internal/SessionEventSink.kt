package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.session.AppSessionEvent

/** Receives the app session events the session tracker produces. */
fun interface SessionEventSink {
    fun send(event: AppSessionEvent)
}
