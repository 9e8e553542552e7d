/*
 * Function object that builds text on each invoke reporting no POIs for the key and location.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

internal class NoPoisFoundMessage(private val key: String, private val location: Location?) : () -> Any {

    override fun invoke(): Any {
        return "No POIs found with $key key for $location"
    }
}
