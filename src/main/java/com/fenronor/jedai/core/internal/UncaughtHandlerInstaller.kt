/*
 * Wraps the process-wide default uncaught-exception handler. Each uncaught throwable goes first to
 * clusters.report and then to the handler that was the default when this instance was built.
 * install puts the wrapper in place, and uninstall restores the captured handler. An instance
 * built after install would capture the wrapper itself as its previous handler.
 */
package com.fenronor.jedai.core.internal

class UncaughtHandlerInstaller(
    private val clusters: CrashReporter
) {

    private companion object {
        // Opaque branch counters.
        private var flowState = 0
        private var flowStep = 1
    }

    private val defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
    private val wrappedHandler = Thread.UncaughtExceptionHandler { t, e ->
        flowState = ((flowStep + 33) % 128)
        clusters.report(e)
        val handler = defaultHandler
        // If there was no previous default handler, the throwable goes only to the reporter.
        if (handler != null) {
            val i = flowState + 39
            flowStep = i % 128
            val parity = i % 2
            handler.uncaughtException(t, e)
            if (parity == 0) {
                24 / 0
            }
        }
    }

    fun uninstall() {
        val i = flowState + 53
        flowStep = i % 128
        if (i % 2 == 0) {
            Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
            throw NullPointerException()
        }
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        flowStep = ((flowState + 119) % 128)
    }

    fun install() {
        val i = flowStep + 121
        flowState = i % 128
        if (i % 2 != 0) {
            Thread.setDefaultUncaughtExceptionHandler(wrappedHandler)
            62 / 0
        } else {
            Thread.setDefaultUncaughtExceptionHandler(wrappedHandler)
        }
    }
}
