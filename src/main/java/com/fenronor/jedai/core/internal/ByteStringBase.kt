package com.fenronor.jedai.core.internal

/** A check run with a timer; [verify] tells whether it passes. */
abstract class ByteStringBase(
    protected val errorCause: ErrorCause,
    protected val timerHandle: TimerHandle,
    protected val typeBytes: TypeBytes
) {
    abstract fun verify(): Boolean
}
