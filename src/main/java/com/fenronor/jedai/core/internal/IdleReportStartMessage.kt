/*
 * Builds, when invoked, a message naming the Idle state's id in brackets.
 */
package com.fenronor.jedai.core.internal

internal class IdleReportStartMessage(
    private val state: ForegroundServiceState.Idle
) : () -> Any? {
    override fun invoke(): Any? {
        return "About to generate report: [${state.id}]"
    }
}
