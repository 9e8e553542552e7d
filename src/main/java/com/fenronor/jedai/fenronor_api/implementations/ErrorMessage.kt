/*
 * Holds a given error text and returns it unchanged each time it is invoked.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class ErrorMessage(private val errorMessage: String) : () -> String {

    override fun invoke(): String = errorMessage
}
