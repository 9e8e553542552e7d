package com.fenronor.jedai.common.trip

import android.location.Location
import com.fenronor.jedai.common.poi.Point

/** Recorded locations of a period, for checks on trips between two points. */
interface LocationsProvider {
    /** Locations recorded between [startTime] and [endTime] (unix ms) for the way from [start] to [end]; [limit] bounds the query. */
    fun getLocations(startTime: Long, endTime: Long, start: Point, end: Point, limit: Float): List<Location>
}
