package com.fenronor.jedai.core.internal

/** Base of the tasks bound to a field, a timer and the type bytes they were built with. */
open class SendErrorBase(
    protected val field: LengthDelimitedField,
    protected val timer: TimerHandle,
    protected val bytes: TypeBytes,
)
