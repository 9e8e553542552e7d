package com.fenronor.jedai.core.debug_report

import kotlinx.serialization.Serializable

/**
 * Contents of a debug "interval" file (files/debug, name containing "interval"): for each interval
 * event name, the intervals recorded for it. Countable events use a plain name-to-count map instead.
 */
@Serializable
data class IntervalDataList(val intervals: Map<String, List<Interval>> = emptyMap()) {
    /** One interval in epoch milliseconds; end is null while it is still open. */
    @Serializable
    data class Interval(val start: Long, val end: Long? = null)
}
