/*
 * Defers building a report-creation failure text from the error's message until invoked.
 */
package com.fenronor.jedai.core.internal

internal class ActiveReportErrorMessage(private val error: Throwable) : () -> Any? {
    override fun invoke(): Any? {
        return "Something went wrong when tried to create report json: ${error.message}"
    }
}
