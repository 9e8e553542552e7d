/*
 * Formats the snapshot's active metric names for logging; a null collection prints as null.
 */
package com.fenronor.jedai.core.internal

private class SnapshotActiveMetricsLog(private val activeMetrics: Collection<String>?) : (() -> Any) {
    override fun invoke() = "snapshotActiveMetrics: $activeMetrics"
}
