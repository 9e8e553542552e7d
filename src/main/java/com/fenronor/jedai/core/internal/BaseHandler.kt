package com.fenronor.jedai.core.internal

/** Named handler bound to a timer handle and its type bytes. */
open class BaseHandler(
    private val name: HandlerName,
    private val timerHandle: TimerHandle,
    private val bytes: TypeBytes
)
