/*
 * Defers building a log text of the encoded payload map until invoked.
 */
package com.fenronor.jedai.core.internal

internal class ActiveEncodedPayloadMessage(
    private val payload: Map<String, List<Double>>
) : () -> Any? {
    override fun invoke(): Any? {
        return "Encoded payload: $payload"
    }
}
