package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** Computes the stats of one type from the stored rows between two bounds. */
interface StatsQuery {
    fun query(type: Stats.Type, days: PeriodBound, min: PeriodBound): List<StatResult>
}
