package com.fenronor.jedai.core.internal

/** Totals of the rides of one vehicle type, as a [Ride] of a day is built from them. */
interface RideSummary {
    fun getVehicleType(): String
    fun getCount(): Int
    fun getDistance(): Int
    fun getDuration(): Int
}
