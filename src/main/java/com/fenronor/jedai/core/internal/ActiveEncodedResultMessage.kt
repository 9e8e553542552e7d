/*
 * Produces, only on invocation, a log text containing the encoding result's string form, so unused
 * messages cost nothing.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.ms_encoding.MsEncoding

internal class ActiveEncodedResultMessage(
    private val encodedResult: MsEncoding.EncodingResult
) : () -> Any? {
    override fun invoke(): Any? {
        return "encodeReportPayload: encodedResult: $encodedResult"
    }
}
