/*
 * Queries stats by name with two optional indexes and an optional time range, passing each through
 * unchanged, so nulls reach getStats as they are; returns null when no JedAI instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.core.api.JedAI

internal class GetStatsAction(
    private val name: String,
    private val index1: String?,
    private val index2: String?,
    private val timeRange: TimeRange?
) : () -> Stats? {
    override fun invoke(): Stats? {
       return JedAI.getInstance()?.getStats(name, index1, index2, timeRange)
    }
}
