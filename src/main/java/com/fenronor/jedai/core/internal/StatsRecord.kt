package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** A [StatValue] aggregated from stored rows. */
class StatsRecord(type: Stats.Type, stringValue: String?, doubleValue: Double, intValue: Int) :
    StatValue(type, stringValue, doubleValue, intValue)
