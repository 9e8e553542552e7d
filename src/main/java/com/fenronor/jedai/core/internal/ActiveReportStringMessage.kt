/*
 * Builds, when invoked, a log text with the report string, which may print null.
 */
package com.fenronor.jedai.core.internal

internal class ActiveReportStringMessage(private val reportStr: String?) : () -> Any? {
    override fun invoke(): Any? {
        return "createdReportStr: $reportStr"
    }
}
