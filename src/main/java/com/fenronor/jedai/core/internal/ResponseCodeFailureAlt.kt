/*
 * Builds a failure text from the response code, read only when invoke runs; reading it can perform
 * the request and throw IOException.
 */
package com.fenronor.jedai.core.internal

import java.net.HttpURLConnection

internal class ResponseCodeFailureAlt(
    private val connection: HttpURLConnection
) : Function0<Any?> {

    override fun invoke(): Any {
        return "Request failed with response code: ${connection.responseCode}"
    }

}
