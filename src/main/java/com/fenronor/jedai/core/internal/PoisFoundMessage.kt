/*
 * Function object that builds text on each invoke giving the POI count, key and location.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi

internal class PoisFoundMessage(private val pois: List<Poi>, private val key: String, private val location: Location?) : () -> Any {

    override fun invoke(): Any {
        return "${pois.size} POIs found with $key key for $location"
    }
}
