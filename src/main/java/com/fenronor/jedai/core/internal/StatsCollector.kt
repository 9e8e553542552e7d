package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** Collects stats of one type for a time range from a device source, when that source is available. */
interface StatsCollector {
    fun isAvailable(): Boolean = true

    fun collectStats(type: Stats.Type, from: HttpRequestHeader, to: HttpRequestHeader): List<StatResult>
}
