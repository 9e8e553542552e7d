package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/**
 * Builds a log line with the microsegment report's stats count and full payload when invoked.
 */
private class MsReportSizeLog(private val payload: List<Stats>) : (() -> Any) {
    override fun invoke() = "output ms report size: ${payload.size} payload: $payload"
}
