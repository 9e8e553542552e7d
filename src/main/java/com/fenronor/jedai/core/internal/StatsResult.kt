package com.fenronor.jedai.core.internal

/** A [StatResult] read back from the stats tables, keyed by its stored index. */
class StatsResult(index1: String?, value: StatValue) : StatResult(index1, value)
