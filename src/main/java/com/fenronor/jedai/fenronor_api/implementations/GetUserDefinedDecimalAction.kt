/*
 * Reads a named stat's decimal value, falling back to 0.0 whenever the call chain yields null.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.core.api.JedAI

internal class GetUserDefinedDecimalAction(private val name: String) : () -> Double {
    override fun invoke(): Double =
        JedAI.getInstance()?.getStats(name)?.decimalValue ?: 0.0
}
