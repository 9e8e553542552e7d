package com.fenronor.jedai.core.internal

/** Trip totals used to judge whether a recorded trip is plausible. */
object TripStats {
    /** Length in metres of the path through [samples] (each sample holds its distance from the one before). */
    fun totalDistance(samples: List<LocationSample>): Double = samples.sumOf { it.getDistance().toDouble() }

    /** Seconds from [startMillis] to [endMillis]. */
    fun duration(endMillis: Long, startMillis: Long): Long = (endMillis - startMillis) / 1000L
}
