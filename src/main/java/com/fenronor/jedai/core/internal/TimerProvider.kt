package com.fenronor.jedai.core.internal

/** Combines the requests of a [DefaultListenerRegistry]'s clients. */
interface TimerProvider : BoundsStrategy
