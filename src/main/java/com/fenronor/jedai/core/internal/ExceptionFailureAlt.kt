/*
 * When invoked, builds an exception failure text from the held throwable's message.
 */
package com.fenronor.jedai.core.internal

internal class ExceptionFailureAlt(
    private val error: Throwable
) : Function0<Any?> {

    override fun invoke(): Any {
        return "Request failed with exception: ${error.message}"
    }

}
