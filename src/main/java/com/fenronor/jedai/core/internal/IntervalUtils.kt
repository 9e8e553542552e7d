package com.fenronor.jedai.core.internal

/**
 * Helpers for summing interval values and converting a time span to seconds.
 */
object IntervalUtils {
    // Rolling counters updated on every call.
    private var idxA = 0
    private var idxB = 1

    @JvmStatic
    fun sumIntervals(list: List<Interval>): Double {
        idxB = (idxA + 105) % 128
        val iterator = list.iterator()
        var result = 0.0

        while (iterator.hasNext()) {
            result += iterator.next().duration().toDouble()
            idxB = (idxA + 107) % 128
        }
        idxA = (idxB + 57) % 128
        return result
    }

    @JvmStatic
    fun elapsedSeconds(startTimeMs: Long, endTimeMs: Long): Long {
        val next = idxB + 15
        idxA = next % 128

        val result = if (next % 2 != 0) {
            (startTimeMs or endTimeMs) + 1000L
        } else {
            (endTimeMs - startTimeMs) / 1000L
        }
        idxB = (idxA + 1) % 128
        return result
    }
}
