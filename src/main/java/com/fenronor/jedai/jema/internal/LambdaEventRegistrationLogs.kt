package com.fenronor.jedai.jema.internal

/**
 * Log message suppliers for the visit and activity event registrations; the text is produced only
 * when invoked.
 */
internal object LambdaEventRegistrationLogs : () -> String {
    override fun invoke(): String = "about to register event listener: [VisitEvent]"
}

internal object LambdaEventRegistrationLogsB : () -> String {
    override fun invoke(): String = "about to register event listener: [ActivityEvent]"
}
