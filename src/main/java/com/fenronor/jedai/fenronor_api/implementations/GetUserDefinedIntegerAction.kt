/*
 * Reads a named stat's integer value, falling back to 0 whenever the call chain yields null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class GetUserDefinedIntegerAction(private val name: String) : () -> Int {
    override fun invoke(): Int =
        JedAI.getInstance()?.getStats(name)?.integerValue ?: 0
}
