/*
 * Sends a request string through the shared API wrapper and passes the outcome to a lambda as a
 * success link or an error message.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.common.LinkGeneratorCallback
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

class SendRequest {

    var onResult: (Result) -> Unit = {}

    val callback: LinkGeneratorCallback = object : LinkGeneratorCallback {

        override fun onFailure(throwable: Throwable) {
            onResult(Result.Error(throwable.message ?: "Unknown Error"))
        }

        override fun onSuccess(link: String) {
            onResult(Result.Success(link))
        }
    }

    operator fun invoke(request: String, lambda: (Result) -> Unit = {}) {
        // The single callback reads this field, so a later invoke redirects any pending result to
        // its own lambda.
        onResult = lambda
        JedAIApiWrapperThreadSafe.getInstance()
            .sendPnsRequest(request, callback)
    }
}
