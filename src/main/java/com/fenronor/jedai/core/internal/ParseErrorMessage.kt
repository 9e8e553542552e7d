/*
 * When invoked, builds a remote-message parse error text from the throwable's message.
 */
package com.fenronor.jedai.core.internal

internal class ParseErrorMessage(
    private val error: Throwable
) : Function0<Any?> {

    override fun invoke(): Any {
        return "Error parsing remote message: ${error.message}"
    }

}
