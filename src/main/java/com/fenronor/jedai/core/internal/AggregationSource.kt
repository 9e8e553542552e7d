package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.stats.Stats

/** Aggregates the stored values of a metric per day over a time range. */
interface AggregationSource {
    /** One result per aggregated day; null when nothing was found. */
    fun aggregate(metricType: Stats.Type, from: HttpRequestHeader, to: HttpRequestHeader): List<AggregationResult>?
}
