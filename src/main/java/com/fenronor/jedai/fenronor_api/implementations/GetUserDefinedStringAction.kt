/*
 * Reads a named stat's string value, falling back to an empty string whenever the chain yields
 * null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class GetUserDefinedStringAction(private val name: String) : () -> String {
    override fun invoke(): String =
        JedAI.getInstance()?.getStats(name)?.stringValue ?: ""
}
