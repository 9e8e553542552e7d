package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.VariantValue

/**
 * Builds a log line with the output snapshot's entry count and contents, but only when invoked.
 */
private class OutputSnapshotLog(private val snapshot: Map<String, VariantValue>) : (() -> Any) {
    override fun invoke() = "output snapshot size ${snapshot.size} payload: $snapshot"
}
