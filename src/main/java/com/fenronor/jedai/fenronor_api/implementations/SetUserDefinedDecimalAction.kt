/*
 * Stores the named decimal stat on the JedAI instance when invoked, and returns null with nothing
 * stored if no instance exists.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class SetUserDefinedDecimalAction(private val name: String, private val value: Double) : () -> Unit? {

    override fun invoke(): Unit? = JedAI.getInstance()?.setUserDefinedDecimalStats(name, value)
}
