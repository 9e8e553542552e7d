/*
 * Stores the named string stat on the JedAI instance when invoked, and returns null with nothing
 * stored if no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class SetUserDefinedStringAction(private val name: String, private val value: String) : () -> Unit? {

    override fun invoke(): Unit? = JedAI.getInstance()?.setUserDefinedStringStats(name, value)
}
