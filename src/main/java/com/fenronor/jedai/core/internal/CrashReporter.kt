package com.fenronor.jedai.core.internal

/** Receives the uncaught exceptions that [UncaughtHandlerInstaller] intercepts. */
fun interface CrashReporter {
    fun report(throwable: Throwable)
}
