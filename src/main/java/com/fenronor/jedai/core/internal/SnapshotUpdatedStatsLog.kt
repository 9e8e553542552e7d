/*
 * Formats the snapshot update's excluded metrics and ignore-include flag into one log line,
 * evaluated only when invoked.
 */
package com.fenronor.jedai.core.internal

private class SnapshotUpdatedStatsLog(
    private val excludeMetrics: MutableList<String>,
    private val ignoreInclude: Boolean
) : (() -> Any) {
    override fun invoke() =
        "getSnapshotUpdatedStats: exclude metrics: $excludeMetrics, ignore include: $ignoreInclude"
}
