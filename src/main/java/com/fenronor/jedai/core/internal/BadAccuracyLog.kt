/*
 * Builds, only when invoked, a visit-exit log message that includes the given location's accuracy
 * value.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

internal class BadAccuracyLog(private val location: Location) : () -> Any? {

    override fun invoke(): Any? {
        return "Can't detect visit exit - bad accuracy: " + location.accuracy
    }

}
