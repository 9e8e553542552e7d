package com.fenronor.jedai.core.internal

/** A span of time whose length [IntervalUtils.sumIntervals] adds up. */
interface Interval {
    fun duration(): Long
}
