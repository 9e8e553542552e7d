package com.fenronor.jedai.core.internal

/** Registry info run with a timer: keeps its extension, timer handle and type bytes. */
open class SendErrorHandler(
    protected val extension: MessageExtension,
    protected val timerHandle: TimerHandle,
    protected val typeBytes: TypeBytes
) : RegistryInfo
