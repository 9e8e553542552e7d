package com.fenronor.jedai.core.internal

/** Component built in a context, on a timer handle, over a store. */
open class BaseComponent(
    private val context: ComponentContext,
    private val timerHandle: TimerHandle,
    private val store: ComponentStore
)
