package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** Computes the stats of one type for a time range. */
interface StatsProvider {
    fun getStats(type: Stats.Type, from: HttpRequestHeader, to: HttpRequestHeader): List<StatResult>
}
