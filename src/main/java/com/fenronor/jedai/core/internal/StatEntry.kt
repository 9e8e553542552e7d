package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** A [StatValue] produced by a single-value calculator. */
class StatEntry(type: Stats.Type, stringValue: String?, doubleValue: Double, intValue: Int) :
    StatValue(type, stringValue, doubleValue, intValue)
