/*
 * Builds, only when invoked, a log message embedding the location list's string form.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

internal class SortedLocationsLog(private val locations: List<Location>) : () -> Any? {

    override fun invoke(): Any? {
        return "detectVisitExit: getSortedLocations: locations = " + locations
    }
}
