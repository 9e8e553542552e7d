/*
 * Function object that builds text on each invoke announcing a personal POI lookup for the key and
 * location.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

internal class PersonalPoiLookupMessage(private val key: String, private val location: Location?) : () -> Any {

    override fun invoke(): Any {
        return "About to obtain personal POIs with $key key for $location"
    }
}
