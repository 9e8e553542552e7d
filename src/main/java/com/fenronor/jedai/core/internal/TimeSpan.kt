package com.fenronor.jedai.core.internal

/** The time between [from] and [to]. */
data class TimeSpan(val from: TimePoint, val to: TimePoint)
