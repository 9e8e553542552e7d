package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Point

/** Turns a stored point into a platform [Location] with the same coordinates. */
object LocationMapper {
    @JvmStatic
    fun toLocation(point: Point): Location = Location("").apply {
        latitude = point.latitude
        longitude = point.longitude
    }
}

fun Point.toLocation(): Location = LocationMapper.toLocation(this)
