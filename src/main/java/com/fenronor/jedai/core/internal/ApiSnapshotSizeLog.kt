/*
 * Builds a log line with the API output snapshot's entry count and contents, but only when
 * invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.VariantValue

private class ApiSnapshotSizeLog(private val snapshot: Map<String, VariantValue>) : (() -> Any) {
    override fun invoke() = "api output snapshot size: ${snapshot.size}: $snapshot"
}
