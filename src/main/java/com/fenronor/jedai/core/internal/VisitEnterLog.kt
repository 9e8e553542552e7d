/*
 * Builds, only when invoked, a visit-enter log message with the location count and the window
 * start time.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

internal class VisitEnterLog( private val locations: List<Location>, private val windowStartTime: Long) : () -> Any? {

    override fun invoke(): Any? {
        return "About to detect visit enter. Locations = " + locations.size + ". Window startTime = " + windowStartTime
    }

}
