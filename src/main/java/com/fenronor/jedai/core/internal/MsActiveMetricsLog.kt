/*
 * Formats the active microsegment metric names into a log message when invoked.
 */
package com.fenronor.jedai.core.internal

private class MsActiveMetricsLog(private val activeMetrics: Collection<String>) : () -> Any {
    override fun invoke() = "msActiveMetrics: $activeMetrics"
}
