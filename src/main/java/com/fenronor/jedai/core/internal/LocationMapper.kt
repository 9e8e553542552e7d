package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point

/** Turns a stored point into a platform [Location] with the same coordinates. */
object LocationMapper {
    @JvmStatic
    fun toLocation(point: Point): Location = Location("").apply {
        latitude = point.latitude
        longitude = point.longitude
    }

    /** The POI's own coordinates as a platform [Location]. */
    @JvmStatic
    fun toLocation(poi: Poi): Location = Location("").apply {
        latitude = poi.latitude
        longitude = poi.longitude
    }
}

fun Point.toLocation(): Location = LocationMapper.toLocation(this)
