/*
 * Supplies, only when invoked, a log text embedding the customMs list's string form.
 */
package com.fenronor.jedai.core.internal

internal class ActiveCustomMsListMessage(private val customMs: List<String>) : () -> Any? {
    override fun invoke(): Any? {
        return "encodeReportPayload: customMs: $customMs"
    }

}
