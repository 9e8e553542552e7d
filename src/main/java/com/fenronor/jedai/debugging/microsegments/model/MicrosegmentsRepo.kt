/*
 * Declares how microsegment stats are loaded: by type and optional time ranges, by custom stat
 * names, by a single name, or by group options, each capped by a limit.
 */
package com.fenronor.jedai.debugging.microsegments.model

import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.debugging.microsegments.room.MicrosegmentGroupOption

interface MicrosegmentsRepo {
    suspend fun getAllStats(type: Stats.Type, timeRanges: List<TimeRange>?, limit : Long): List<Stats>
    fun getAllCustomStats(limit : Long, statNames : List<String>): List<Stats>
    fun getCustomStats(name : String, limit : Long): Stats?
    suspend fun fetchData(microsegmentGroupItems: List<MicrosegmentGroupOption>, limit: Long): List<Stats>
}
