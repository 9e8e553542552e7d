/*
 * Median-based statistics: center returns the median, and filterOutliers keeps values close to the
 * median.
 */
package com.fenronor.jedai.core.internal

import Places_v1.PlaceV1
import kotlin.math.abs

internal object FileStreamRequest {

    @JvmStatic
    fun center(values: List<Double>): Double {
        return PlaceV1.median(values)
    }

    @JvmStatic
    fun filterOutliers(values: List<Double>): List<Double> {
        val median = PlaceV1.median(values)
        val values2 = values.map { abs(it - median) }
        // A value is kept when it lies within 2.873 times the mean absolute deviation from the
        // median.
        val threshold = 2.873 * values2.average()
        val list = ArrayList<Double>()
        values.forEach {
            if (it <= median + threshold && it >= median - threshold) {
                list.add(it)
            }
        }
        return list
    }
}
