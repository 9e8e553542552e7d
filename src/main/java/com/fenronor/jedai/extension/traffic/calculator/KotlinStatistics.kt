package com.fenronor.jedai.extension.traffic.calculator

/** Unit conversion and median for the traffic metrics. */
object KotlinStatistics {
    fun bytesToKilobytes(bytes: Long): Long = bytes / 1024L

    /** The middle value (mean of the two middle ones for an even count); -1 for an empty list. */
    fun median(values: List<Long>): Long {
        if (values.isEmpty()) return -1L
        val sorted = values.sorted()
        val mid = sorted.size / 2
        return if (sorted.size % 2 == 0) (sorted[mid - 1] + sorted[mid]) / 2 else sorted[mid]
    }
}
