/*
 * Fetches the campaigns manifest JSON with a conditional GET and maps the outcome to a
 * ManifestDownloadResult. The caller passes the eTag it last received. On CHANGED it gets back the
 * JSON and the new eTag to pass next time. A not-modified reply gives NOT_CHANGED, an internal
 * server error gives NOT_AVAILABLE, and anything else gives ERROR, all without data.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.GetRequest
import com.fenronor.jedai.core.network.NetworkFailure
import com.fenronor.jedai.core.network.NetworkResult

internal class ManifestDownloader(
    private val networkCallFactory: FenronorNetworkCallFactory,
    private val urlFactory: AppConfig
) {

    private val manifestLogger = JedAILogger.getLogger("com.fenronor.jedai.jema.campaign.manifest.ManifestDownloader")
    private val integrationLogger = JedAILogger.getLogger("Integration")

    fun downloadManifest(currentEtag: String?): ManifestDownloadResult {
        manifestLogger.fine { "About to download manifest, currentEtag: ${currentEtag}" }
        var manifestPath = urlFactory.appId
        // The path is built from appId, the JedAI API key, the config apiKey and "manifest.json",
        // in that order. The !! throws NullPointerException if JedAI.getApiKey() returns null.
        manifestPath = appendSegmentToPath(manifestPath, JedAI.getApiKey()!!)
        manifestPath = appendSegmentToPath(manifestPath, urlFactory.apiKey)
        manifestPath = appendSegmentToPath(manifestPath, "manifest.json")
        val getRequest = GetRequest(manifestPath)
        getRequest.addHeader("Cache-Control", "No-Cache")
        // A null or empty eTag gives an unconditional fetch.
        if (!currentEtag.isNullOrEmpty()) {
            getRequest.addHeader("If-None-Match", currentEtag)
        }

        val call = networkCallFactory.createCall(getRequest)
        val networkResult = call.syncExecute()
        manifestLogger.fine { "Request successfully sent to: $manifestPath" }
        manifestLogger.fine { "NetworkResult: $networkResult" }
        return when (networkResult) {
            is NetworkResult.Success -> {
                manifestLogger.fine { "Campaigns manifest received." }
                integrationLogger.fine { "Campaigns manifest received." }
                val etag = networkResult.response.etag
                val manifestJson = networkResult.response.data
                manifestLogger.fine { "etag: $etag, data: $manifestJson" }
                // Both an eTag and a non-empty body are required. Otherwise the result is ERROR
                // with a null eTag, so the caller has no new eTag to send.
                if ((etag != null) && !manifestJson.isNullOrEmpty()) {
                    manifestLogger.fine { "Campaigns manifest changed." }
                    return ManifestDownloadResult(
                        ManifestStatus.CHANGED,
                        manifestJson,
                        networkResult.response.etag
                    )
                }
                return ManifestDownloadResult(ManifestStatus.ERROR, null, null)
            }

            is NetworkResult.Failure -> processFailure(networkResult.failure, null)
        }
    }

    /**
     * Failures are checked in order: NoChange first, then InternalServerError, then everything
     * else. The e argument only adds its message to the log text.
     */
    fun processFailure(
        failure: NetworkFailure,
        e: Throwable?
    ): ManifestDownloadResult {
        manifestLogger.info { "processFailure: $failure, " }
        if (failure is NetworkFailure.NoChange) {
            manifestLogger.warning { "Campaigns manifest fetch received, but not modified. Do nothing." }
            integrationLogger.warning { "Campaigns manifest fetch received, but not modified. Do nothing." }
            return ManifestDownloadResult(ManifestStatus.NOT_CHANGED, null, null)
        }
        if (failure is NetworkFailure.InternalServerError) {
            val errorMessage = "Campaigns manifest failed. ${failure.message}"
            manifestLogger.error { errorMessage }
            integrationLogger.error { errorMessage }
            return ManifestDownloadResult(ManifestStatus.NOT_AVAILABLE, null, null)
        }
        val errorMessage = "Campaigns manifest download failed. ${e?.message}"
        manifestLogger.error { errorMessage }
        integrationLogger.error { errorMessage }
        return ManifestDownloadResult(ManifestStatus.ERROR, null, null)
    }
}
