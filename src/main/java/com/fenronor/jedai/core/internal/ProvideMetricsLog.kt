package com.fenronor.jedai.core.internal

/**
 * Formats a log line giving the size and contents of a list of metric names.
 */
private class ProvideMetricsLog(private val metrics: List<String>) : (() -> Any) {
    override fun invoke() = "provide: ${metrics.size} metrics: $metrics"
}
