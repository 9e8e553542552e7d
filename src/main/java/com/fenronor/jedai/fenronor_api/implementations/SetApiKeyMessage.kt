/*
 * Builds constant text naming the setApiKey call, so the apiKey field is never read.
 */
package com.fenronor.jedai.fenronor_api.implementations

internal class SetApiKeyMessage(private val apiKey: String) : () -> String {

    // The key itself is kept out of the log message
    override fun invoke(): String = "setApiKey: ***"
}
