/*
 * Builds, only when invoked, a visit-exit log message that includes the given time value.
 */
package com.fenronor.jedai.core.internal

internal class FarAwayNotEnoughTimeLog(private val time: Long) : () -> Any? {

    override fun invoke(): Any? {
        return "Can't detect visit exit - the location is far away but not enough time: " + time + ""
    }
}
