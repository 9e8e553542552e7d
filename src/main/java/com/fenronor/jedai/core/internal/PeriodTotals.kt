package com.fenronor.jedai.core.internal

/** Sums over the rides of one group: number of days, events, duration and distance. */
class PeriodTotals(val days: Double, val events: Double, val duration: Double, totalDistance: Int) {
    val distance: Double = totalDistance.toDouble()
}
