package com.fenronor.jedai.core.internal

/** Helpers for the "typical" value of a series: outliers dropped, then the median. */
object StatsMath {
    /** The values without NaN and without those outside 1.5 interquartile ranges, sorted. */
    @JvmStatic
    fun normalize(values: List<Double>): List<Double> {
        val sorted = values.filter { !it.isNaN() }.sorted()
        if (sorted.size < 4) return sorted
        val q1 = sorted[sorted.size / 4]
        val q3 = sorted[sorted.size * 3 / 4]
        val range = (q3 - q1) * 1.5
        return sorted.filter { it >= q1 - range && it <= q3 + range }
    }

    /** The median of sorted values, 0 for none. */
    @JvmStatic
    fun typical(sorted: List<Double>): Double = when {
        sorted.isEmpty() -> 0.0
        sorted.size % 2 == 1 -> sorted[sorted.size / 2]
        else -> (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2
    }
}
