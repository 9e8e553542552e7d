/*
 * Stores the named integer stat on the JedAI instance when invoked, and returns null with nothing
 * stored if no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class SetUserDefinedIntegerAction(private val name: String, private val value: Int) : () -> Unit? {

    override fun invoke(): Unit? = JedAI.getInstance()?.setUserDefinedIntegerStats(name, value)
}
