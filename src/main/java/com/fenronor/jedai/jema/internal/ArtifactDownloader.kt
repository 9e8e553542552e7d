/*
 * Downloads a campaign's artifact bytes into the artifact store and reports whether they changed.
 * Each call takes one of three paths: it stops on a URL that fails the check, it skips the network
 * when the stored artifact's eTag equals the campaign's eTag, or it issues a conditional GET.
 * Response and failure handlers then map the network result to CHANGED, NOT_CHANGED or ERROR. The
 * store is updated only on the success path, and the artifact is written before its eTag.
 */
package com.fenronor.jedai.jema.internal

import android.util.Patterns
import com.fenronor.jedai.core.debug_report.DebugEventCollector
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import com.fenronor.jedai.core.network.GetRequest
import com.fenronor.jedai.core.network.NetworkFailure
import com.fenronor.jedai.core.network.NetworkResult
import com.fenronor.jedai.core.network.Response
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign

internal class ArtifactDownloader(
    private val artifactStore: ArtifactStore,
    private val networkCallFactory: FenronorNetworkCallFactory,
    private val debugEventCollector: DebugEventCollector
) {

    private val artifactLogger = JedAILogger.getLogger("com.fenronor.jedai.jema.campaign.artifact.ArtifactDownloader")
    private val integrationLogger = JedAILogger.getLogger("Integration")

    fun downloadArtifact(campaign: ManifestCampaign): ArtifactDownloadResult {

        val url = campaign.url
        val identifier = campaign.identifier
        if (url.isEmpty() || !(Patterns.WEB_URL.matcher(url).matches() || url.startsWith("http://localhost:"))) {
            logMessage("Invalid url: $url for campaign $identifier artifact")
            return ArtifactDownloadResult(ManifestStatus.ERROR, campaign)
        }

        val existFile = artifactStore.hasCampaign(identifier)
        val eTagFile = artifactStore.readEtag(identifier)
        // Comparison uses ==, so an existing artifact with no stored eTag and a campaign with a
        // null eTag also counts as unchanged.
        if (existFile && eTagFile == campaign.etag) {
            logMessage("Campaign artifact not modified [${identifier}]. Do nothing")
            return ArtifactDownloadResult(ManifestStatus.NOT_CHANGED, campaign)
        }

        val getRequest = GetRequest(url)
        // If-None-Match is sent only when the artifact exists and its stored eTag is non-empty;
        // otherwise the server is asked for a full download.
        if (existFile) {
            if (eTagFile != null) {
                if (eTagFile.isNotEmpty()) {
                    getRequest.addHeader("If-None-Match", eTagFile)
                }
            }
        }
        getRequest.addHeader("Cache-Control", "No-Cache")
        val networkResult = networkCallFactory.createCall(getRequest).syncExecuteBinary()

        artifactLogger.fine { "NetworkResult: $networkResult" }
        when (networkResult) {
            is NetworkResult.Success -> {
                return handleArtifactResponse(networkResult.response, campaign)
            }

            is NetworkResult.Failure -> {
                return handleArtifactFailure(null, networkResult.failure, campaign)
            }
        }

    }

    /**
     * Returns CHANGED only when the body is non-empty, the store accepts it and the response
     * carries an eTag. The bytes are stored before the eTag check, so a response without an eTag
     * leaves new bytes stored with the old eTag and returns ERROR.
     */
    fun handleArtifactResponse(
        response: Response,
        campaign: ManifestCampaign
    ): ArtifactDownloadResult {
        val identifier = campaign.identifier

        val logMsg = "Campaign artifact received $identifier."
        artifactLogger.fine { logMsg }
        integrationLogger.fine { logMsg }

        val zipContent = response.getBinaryByteArray()
        if (zipContent != null && zipContent.isNotEmpty()) {
            val isSaved = artifactStore.storeArtifact(identifier, zipContent)
            if (isSaved) {
                val etag = response.etag
                // Without a server eTag the download counts as failed
                if (etag != null) {
                    artifactStore.saveEtag(identifier, etag)
                    // A mismatch is only logged; the server's eTag is the one saved and compared
                    // on the next run.
                    if (campaign.etag != response.etag) {
                        logMessage("$identifier has difference in eTags: manifest = ${campaign.etag} | server = ${response.etag}")
                    }

                    // runCatching keeps an exception from the debug collector from turning a
                    // completed download into an error.
                    val error = runCatching {
                        debugEventCollector.onCountableEvent("campaignsDownloadCount")
                    }.exceptionOrNull()

                    if (error != null) {
                        logMessage("Failed to send debug event: ${error.message}")
                    }
                    return ArtifactDownloadResult(ManifestStatus.CHANGED, campaign)
                }
            } else {
                artifactLogger.fine { "Failed to save campaign artifact." }
            }
        }

        // Reached for a null or empty body, a failed store, or a response without an eTag.
        logMessage("Campaign artifact download failed [${identifier}]. (No Payload)")
        return ArtifactDownloadResult(ManifestStatus.ERROR, campaign)
    }

    fun handleArtifactFailure(
        e: Throwable?,
        failure: NetworkFailure,
        campaign: ManifestCampaign
    ): ArtifactDownloadResult {
        // NoChange means the server honoured If-None-Match, so the stored artifact is kept as it
        // is.
        if (failure is NetworkFailure.NoChange) {
            logMessage("Campaign artifact not modified [${campaign.identifier}], but eTag differs: server = ${failure.etag} | manifest = ${campaign.etag}.")
            return ArtifactDownloadResult(ManifestStatus.NOT_CHANGED, campaign)
        }
        val errorMessage =
            "Unable to download artifacts for campaign [${campaign.identifier}], ${e?.message} "
        logMessage(errorMessage)
        return ArtifactDownloadResult(ManifestStatus.ERROR, campaign)
    }

    /**
     * Sends the message at fine level to both the artifact and Integration loggers.
     */
    fun logMessage(message: String) {
        artifactLogger.fine { message }
        integrationLogger.fine { message }
    }
}
