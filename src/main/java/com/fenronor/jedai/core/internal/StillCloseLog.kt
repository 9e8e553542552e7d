/*
 * Builds, only when invoked, a visit-exit log message that includes the given distance.
 */
package com.fenronor.jedai.core.internal

internal class StillCloseLog(private val distance: Float) : () -> Any? {

    override fun invoke(): Any? {
        return "Can't detect visit exit - still close enough: distance = " + distance
    }

}
