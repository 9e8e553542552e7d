/*
 * Supplies, when invoked, a message announcing initialization of the given task work by name.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.service.JedAITaskWork

internal class TaskInitMessage(private val work: JedAITaskWork) : () -> Any? {

    override fun invoke(): String {
        return "Task " + work.name + " initialization."
    }
}
