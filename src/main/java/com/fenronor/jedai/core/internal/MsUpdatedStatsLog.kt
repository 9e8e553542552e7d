/*
 * Holds the exclude list, the ignore-include flag and the include map, and formats them into one
 * log line only when invoked.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.JedAISDKConfig

private class MsUpdatedStatsLog(
    private val excludeMetrics: MutableList<String>,
    private val ignoreInclude: Boolean,
    private val include: MutableMap<String, JedAISDKConfig.FenronorDefaultConfig.Report.Microsegments.MS>
) : (() -> Any) {
    /**
     * The list and map are kept by reference, so any change made to them before this runs shows up
     * in the message.
     */
    override fun invoke() =
        "getMsUpdatedStats: exclude metrics: $excludeMetrics, ignore include: $ignoreInclude, include: $include"
}
