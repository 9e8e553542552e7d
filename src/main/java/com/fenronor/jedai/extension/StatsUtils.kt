/*
 * Statistics helpers over ArrayList values: percentile, median, mean, spread-based bounds, min and
 * max. Several sort the caller's list in place. The Long variants use integer arithmetic, so their
 * results truncate.
 */
package com.fenronor.jedai.extension

object StatsUtils {
    /**
     * Returns the element at the rounded rank, with no interpolation: 5 values at percentile 90
     * give rank 3.6, index 4, the largest. An empty list, or a percentile whose rank rounds
     * outside the list, yields 0.
     */
    fun percentile(array: ArrayList<Long>, percentile: Double): Long {
        var median: Long = 0
        if (array.size > 0) {
            array.sort()
            val rank = percentile / 100.0 * (array.size - 1)
            val ind = Math.round(rank).toInt()
            median = if ((ind >= 0) && (ind <= array.size - 1)) {
                array[ind]
            } else {
                0
            }
        }
        return median
    }

    /**
     * Needs a non-empty list, since an empty one fails on the index access. Even sizes average the
     * two middle values, so [1,2,3,4] gives 2.5.
     */
    fun median(array: ArrayList<Double>): Double {
        array.sort()
        return if (array.size % 2 == 0) ((array[array.size / 2] + array[array.size / 2 - 1]) / 2)
        else array[array.size / 2]
    }

    /**
     * Works like median, but Long division truncates, so [1,2] gives 1.
     */
    fun medianOfLongs(array: ArrayList<Long>): Long {
        array.sort()
        return if (array.size % 2 == 0) ((array[array.size / 2] + array[array.size / 2 - 1]) / 2)
        else array[array.size / 2]
    }

    /**
     * Sums with Long arithmetic and divides by the count, so [1,2] gives 1 and an empty list gives
     * 0.
     */
    fun mean(array: ArrayList<Long>): Long {
        var mean: Long = 0
        array.forEach { value ->
            mean += value
        }
        if (array.size > 0) {
            mean /= array.size
        }
        return mean
    }

    /** Average of the values; 0.0 for an empty list. */
    @JvmName("meanOfDoubles")
    fun mean(array: ArrayList<Double>): Double = if (array.isEmpty()) 0.0 else array.sum() / array.size

    fun meanLong(array: ArrayList<Long>): Long = mean(array)

    /** Mean minus one standard deviation, not below the smallest value; 0.0 for an empty list. */
    fun lowerBound(array: ArrayList<Double>): Double =
        if (array.isEmpty()) 0.0 else maxOf(mean(array) - standardDeviation(array), array.min())

    /** Mean plus one standard deviation, not above the largest value; 0.0 for an empty list. */
    fun upperBound(array: ArrayList<Double>): Double =
        if (array.isEmpty()) 0.0 else minOf(mean(array) + standardDeviation(array), array.max())

    /**
     * Population deviation, dividing by size rather than size minus one. The bound functions check
     * for an empty list before calling it.
     */
    private fun standardDeviation(array: ArrayList<Double>): Double {
        val mean = mean(array)
        return Math.sqrt(array.sumOf { (it - mean) * (it - mean) } / array.size)
    }

    /**
     * An empty list returns Double.MAX_VALUE, and max likewise returns -Double.MAX_VALUE.
     */
    fun min(array: ArrayList<Double>): Double {
        var min: Double = Double.MAX_VALUE
        array.forEach { value ->
            if (min > value) {
                min = value
            }
        }
        return min
    }

    fun max(array: ArrayList<Double>): Double {
        var max: Double = -Double.MAX_VALUE
        array.forEach { value ->
            if (max < value) {
                max = value
            }
        }
        return max
    }
}
