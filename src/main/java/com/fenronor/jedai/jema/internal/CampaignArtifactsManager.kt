/*
 * Applies a campaign manifest and decides when the next artifact sync is due. applyManifest drops
 * campaigns that need unsupported platform features and downloads the rest in parallel. It then
 * imports the changed campaigns and stores two fetch timestamps in preferences. isSyncDue reads
 * those timestamps: a sync is due six hours after the last run, or ten minutes after a run that
 * had errors. The result holds the identifiers that imported successfully and a map from each
 * campaign identifier to its failure reason.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Manifest
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

internal class CampaignArtifactsManager(
    sharedPreferencesFactory: ISharedPreferencesFactory,
    private val clock: SystemTime,
    private val artifactStore: ArtifactStore,
    private val assetStore: FileStorage,
    private val artifactDownloaderProvider: Provider<ArtifactDownloader>,
    private val jemaFeatureSet: SupportedKeysProvider,
    private val campaignStore: CampaignStorage,
) : ArtifactsManager {

    private val logger = JedAILogger.getLogger(CampaignArtifactsManager::class.java)
    private val integrationLogger = JedAILogger.getLogger("Integration")

    private val preferences by lazy {
        sharedPreferencesFactory.getPreferences("CampaignArtifactsManager")
    }

    override fun applyManifest(manifest: Manifest, force: Boolean): ArtifactsManager.ArtifactsManagerResult {
        // When the sync is neither due nor forced, an empty result is returned and neither
        // timestamp is changed.
        if (!isSyncDue() && !force) return ArtifactsManager.ArtifactsManagerResult(
            setOf(), mapOf()
        )
        val featureListByIdMap = HashMap<String, String>()
        val supportedKeys = jemaFeatureSet.getSupportedKeys()
        // Campaigns are grouped by whether all their platform features are supported
        val filterUnsupportedCampaigns =
            manifest.campaigns.groupBy {
                // Only features prefixed "platform:" are checked, and a null featuresSet counts as
                // fully supported. For example, features ["platform:a", "x"] with supported keys
                // {"b"} leave {"platform:a"}, so the campaign is excluded and its reason is
                // recorded.
                val unsupportedFeatureList =
                    it.featuresSet?.filter { condition -> condition.startsWith("platform:") }
                        ?.subtract(supportedKeys) ?: listOf()
                if (unsupportedFeatureList.isNotEmpty()) {
                    featureListByIdMap[it.identifier] =
                        "Manifest Unsupported Features: ${unsupportedFeatureList.joinToString(",")}"
                }
                unsupportedFeatureList.isEmpty()
            }

        // The key true holds the supported campaigns; if none are supported the key is absent and
        // the list is empty.
        val campaigns = filterUnsupportedCampaigns[true] ?: listOf()

        logger.info { "The following campaigns will not be downloaded id|featurelist: ${featureListByIdMap.map { "${it.key};${it.value}" }.joinToString("|")}" }
        logger.info { "About to download the following campaigns: {${manifest.campaigns.joinToString(", ") { it.identifier }}}" }
        // runBlocking holds the calling thread until every download finishes. Each campaign
        // downloads in its own async on the IO dispatcher, all sharing one downloader from the
        // provider, and the results are grouped by status.
        val result = runBlocking {
            withContext(Dispatchers.IO) {
                val artifactDownloader = artifactDownloaderProvider.get()
                campaigns.map { campaign ->
                    async {
                        artifactDownloader.downloadArtifact(campaign)
                    }
                }.map { it.await() }.groupBy { it.status }
            }
        }
        val errorIds = result[ManifestStatus.ERROR]?.joinToString(", ") { it.campaign.identifier }
        val changedIds = result[ManifestStatus.CHANGED]?.joinToString(", ") { it.campaign.identifier }
        val notChangedIds = result[ManifestStatus.NOT_CHANGED]?.joinToString(", ") { it.campaign.identifier }

        val downloadLog = "Downloaded the following campaigns: Error = $errorIds, Changed = $changedIds, Not Changed = $notChangedIds"

        logger.fine { downloadLog }
        integrationLogger.fine { downloadLog }

        // Counts the download failures; the import failures counted below are added to this
        // number.
        val errors = result[ManifestStatus.ERROR]?.let { it.size } ?: 0

        val results =
            result[ManifestStatus.CHANGED]?.map {
                // The boolean returned by importCampaign becomes the Artifact's success flag, and
                // when it is true the stored asset file and the pending entry for that campaign
                // are cleared.
                Artifact(
                    it.campaign.identifier,
                    artifactStore.importCampaign(it.campaign.identifier).also { hasChanged ->
                        if (hasChanged) {
                            assetStore.clearFile(it.campaign.identifier)
                            campaignStore.removePending(it.campaign.identifier)
                        }
                    }
                )
            }
        val unzippedErrors = results?.filter { !it.success }
        val successFull = results?.filter { it.success }
        // Any download or import failure stamps the error time with now, so isSyncDue retries
        // after ten minutes. Otherwise Long.MAX_VALUE turns that path off, because now minus
        // MAX_VALUE is negative and never reaches ten minutes.
        if ((errors + (unzippedErrors?.size ?: 0)) > 0) {
            preferences.edit().putLong(
                "CampaignLastFetchedErrorArtifactsTimestamp",
                clock.currentTimeMillis()
            ).apply()
        } else {
            preferences.edit().putLong(
                "CampaignLastFetchedErrorArtifactsTimestamp",
                Long.MAX_VALUE
            ).apply()
        }
        // Once a run gets this far, this timestamp is updated whether or not errors occurred,
        // which restarts the six-hour interval.
        preferences.edit().putLong(
            "CampaignLastFetchedArtifactsTimestamp",
            clock.currentTimeMillis()
        ).apply()

        val erroredCampaigns = result[ManifestStatus.ERROR]?.map { it.campaign.identifier }
            ?: emptyList()
        val unzippedCampaigns = unzippedErrors?.map { it.identifier } ?: emptyList()
        if (unzippedCampaigns.isNotEmpty()) {
            logger.warning { "Failed to unzip the following campaigns: ${unzippedCampaigns.joinToString(",")}" }
        }

        // The reason maps are merged in this order: unsupported features, then download failures,
        // then unzip failures. If an identifier appears in more than one map, the later reason
        // wins.
        return ArtifactsManager.ArtifactsManagerResult(
            successFull?.map { it.identifier }?.toSet() ?: emptySet(),
            featureListByIdMap + erroredCampaigns.map { it to "Failed to download campaign" }
                .toMap() + unzippedCampaigns.map { it to "Failed to unzip campaign" }.toMap()
        )
    }

    /**
     * With no stored values, lastFetch defaults to 0, so the first call is due. For example, with
     * the last fetch at t, an error stamp at t and now at t+2h, the two-hour gap is under six
     * hours but is at least ten minutes past the error, so the sync is due.
     */
    fun isSyncDue(): Boolean {
        val now = clock.currentTimeMillis()
        val lastFetch =
            preferences.getLong("CampaignLastFetchedArtifactsTimestamp", 0L)
        val lastFetchWithError = preferences.getLong(
            "CampaignLastFetchedErrorArtifactsTimestamp",
            Long.MAX_VALUE
        )
        val diff = now - lastFetch
        val ret =
            diff >= 6.hours.inWholeMilliseconds || now - lastFetchWithError >= 10.minutes.inWholeMilliseconds
        if (!ret) {
            // Only the six-hour deadline is logged, although an error retry can start sooner.
            val nextAlarm = lastFetch + 6.hours.inWholeMilliseconds
            val message = "Next campaigns artifacts download time scheduled to $nextAlarm "
            logger.fine { message }
            integrationLogger.fine { message }
        }
        return ret
    }
}
