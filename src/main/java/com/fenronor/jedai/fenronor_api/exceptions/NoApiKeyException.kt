package com.fenronor.jedai.fenronor_api.exceptions

/**
 * A custom exception class representing the scenario when an Fenronor API key is invalid or missing.
 *
 * @property details Additional details appended to the exception message.
 */
internal class NoApiKeyException(private val details: String) : Exception() {
    /**
     * trimMargin strips each line's indentation up to the '|' marker, so the message lines stay
     * flush and details ends the message.
     */
    override val message: String
        get() = """Invalid Fenronor API Key. Get your API key from your customer success manager.
          |Make sure you've added it as an FENRONOR_API_KEY meta-data in your app manifest file or use the setApiKey api.
          |$details""".trimMargin()
}
