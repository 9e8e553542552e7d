/*
 * Builds a log text of the VariantValue payload map only when invoked, not when constructed.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.config.VariantValue

internal class ActivePayloadMessage(
    private val payload: Map<String, VariantValue>
) : () -> Any? {
    override fun invoke(): Any? {
        return "Payload: $payload"
    }
}
