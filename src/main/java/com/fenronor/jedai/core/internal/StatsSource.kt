package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** Reads stored stats of one type between two times. */
interface StatsSource {
    fun getStats(type: Stats.Type, fromTime: TimePoint, toTime: TimePoint): List<StatsResult>
}
