/*
 * Integer helpers: kilobyte conversion by truncating division, and a median that returns -1 when
 * there are no values.
 */
package com.fenronor.jedai.extension.traffic.calculator

internal fun bytesToKilobytes(bytes: Long): Long = bytes / 1024L

internal fun ArrayList<Long>.median(): Long {
    if (isEmpty()) return -1L
    val sortedTraffic = sorted()
    val n = size
    // Even sizes average the middle pair, e.g. [1,3,5,8] gives (3+5)/2 = 4.
    val medianBytes: Long = if (n % 2 == 0) {
        val left = sortedTraffic[n / 2 - 1]
        val right = sortedTraffic[n / 2]
        (left + right) / 2
    } else {
        sortedTraffic[n / 2]
    }
    return medianBytes
}
