/*
 * Builds, only when invoked, a visit log message that includes the given time gap.
 */
package com.fenronor.jedai.core.internal

internal class NotEnoughTimeLog(private val time: Long) : () -> Any? {

    override fun invoke(): Any? {
        return "Can't detect visit - no enough time between locations: " + time
    }

}
