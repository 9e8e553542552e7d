package com.fenronor.jedai.core.internal

/** The aggregate of one day (named by [date]) for a metric. */
data class AggregationResult(val date: String, val configs: ResultConfigs)
