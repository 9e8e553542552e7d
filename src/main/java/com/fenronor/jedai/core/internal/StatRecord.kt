package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** A [StatValue] measured from storage. */
class StatRecord(type: Stats.Type, stringValue: String?, doubleValue: Double, intValue: Int) :
    StatValue(type, stringValue, doubleValue, intValue)
