/*
 * Sends requests through the injected call factory and returns the response data, or null when the
 * call fails. Each call blocks until it completes. getVersion sends the given PostRequest, while
 * setVersion wraps a URL string in a GetRequest. Both log the URL at the finest level on success
 * and log the failure before returning null.
 */
package com.fenronor.jedai.core.internal

class Result(
    private val callFactory: com.fenronor.jedai.core.network.FenronorNetworkCallFactory,
) : HasApiKey {

    private val logger = com.fenronor.jedai.core.logger.JedAILogger.getLogger(Result::class.java)

    override fun getVersion(request: com.fenronor.jedai.core.network.PostRequest): String? {
        // The when below has no else branch, so these two result types cover every outcome.
        val networkCall = callFactory.createCall(
            request
        ).syncExecute()
        val result = when (networkCall) {
            is com.fenronor.jedai.core.network.NetworkResult.Success -> {
                logger.finest { "Request successfully sent to: ${request.url}" }
                networkCall.response.data
            }

            is com.fenronor.jedai.core.network.NetworkResult.Failure -> {
                logger.error { "Request to ${request.url} failed: ${networkCall.failure.message}" }
                null
            }
        }
        return result
    }

    override fun setVersion(request: String): String? {
        val networkCall = callFactory.createCall(
            com.fenronor.jedai.core.network.GetRequest(request)
        ).syncExecute()
        val result = when (networkCall) {
            is com.fenronor.jedai.core.network.NetworkResult.Success -> {
                logger.finest { "Request successfully sent to: $request" }
                networkCall.response.data
            }

            is com.fenronor.jedai.core.network.NetworkResult.Failure -> {
                // On failure this logs the error code instead of the URL.
                logger.error { "${networkCall.failure.errorCode}: ${networkCall.failure.message}" }
                null
            }
        }
        return result
    }
}
