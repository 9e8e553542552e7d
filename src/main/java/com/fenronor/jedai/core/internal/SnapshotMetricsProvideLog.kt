/*
 * Builds a log line saying how many metric names are about to be provided, then lists them.
 */
package com.fenronor.jedai.core.internal

private class SnapshotMetricsProvideLog(private val metrics: List<String>) : (() -> Any) {
    override fun invoke() = "getSnapshotUpdatedStats: about to provide ${metrics.size} metrics, for configInclude: $metrics"
}
