package com.fenronor.jedai.core.internal

import android.location.Location

/**
 * One stored fix as trip calculations read it: its row id, the fix (time in unix ms, speed in m/s,
 * accuracy in metres) and the distance in metres from the sample before it in its list.
 */
class LocationSample(private val id: Long, private val location: Location, private var distance: Float = 0f) {
    fun getId(): Long = id
    fun getLocation(): Location = location
    fun getTimestamp(): Long = location.time
    fun getSpeed(): Float = location.speed
    fun getAccuracy(): Float = location.accuracy
    fun getDistance(): Float = distance
    fun setDistance(distance: Float) {
        this.distance = distance
    }
}
