/*
 * Fetches the campaign manifest no more often than two timers allow, decodes and stores it, and
 * answers quota and version queries from the stored copy. loadQuotaState passes the stored eTag
 * from manifestStore to manifestDownloader and records in preferences when the last successful and
 * last failed fetch happened. canDownloadManifest reads those two timestamps to decide whether a
 * download is due. A success sets the error timestamp to Long.MAX_VALUE, which turns the short
 * error-retry timer off until the next failure. getQuotaCount and getQuotas never download; they
 * read whatever manifestStore.currentCampaign holds.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Manifest
import com.fenronor.jedai.jema.campaign.models.NotificationQuota
import kotlinx.serialization.json.Json

/**
 * Default implementation of [QuotaRepository]
 *
 * @param [systemTime] provides current time
 * @param [manifestStore] stores manifest-related info
 * @param [manifestDownloader] downloads manifest
 */
internal class CampaignManifestManager(
    sharedPreferencesFactory: ISharedPreferencesFactory,
    private val systemTime: SystemTime,
    private val manifestStore: ConfigStore,
    private val manifestDownloader: ManifestDownloader,
) : QuotaRepository {
    private val logger = JedAILogger.getLogger(CampaignManifestManager::class.java)
    private val integrationLogger = JedAILogger.getLogger("Integration")

    /**
     * Preferences are obtained on first use, not at construction.
     */
    private val preferences by lazy { sharedPreferencesFactory.getPreferences("CampaignManifestManager") }

    override fun loadQuotaState(forceDownload: Boolean): ManifestDelivery {
        val manifestId = manifestStore.stateId
        logger.fine { "About to sync Jema Campaign Manifest. Current tag = $manifestId" }

        // Throttling applies only while the store is active; an inactive store always downloads.
        if (manifestStore.isActive) {
            val timestampNow = systemTime.currentTimeMillis()
            if (!canDownloadManifest(timestampNow, forceDownload)) {
                logger.fine { "Skip downloading, return stored manifest" }
                // we did not sync, so no new rules or counters. Just deliver whatever is in storage as an update
                val currentCampaign = manifestStore.currentCampaign
                // With nothing stored the skipped download is reported as ERROR rather than
                // NOT_CHANGED.
                return ManifestDelivery(
                    currentCampaign,
                    if (currentCampaign == null) ManifestStatus.ERROR else ManifestStatus.NOT_CHANGED
                )
            }
        }

        // The stored eTag lets the downloader answer NOT_CHANGED instead of sending the payload
        // again.
        val downloadResult = manifestDownloader.downloadManifest(manifestId)
        return when (downloadResult.status) {
            ManifestStatus.NOT_CHANGED -> {
                // NOT_CHANGED counts as a successful fetch: the 6-hour timer restarts and the
                // error timer is disabled.
                preferences.edit().putLong(PREF_MANIFEST_LAST_TIMESTAMP, systemTime.currentTimeMillis()).apply()
                preferences.edit().putLong(PREF_MANIFEST_LAST_ERROR_TIMESTAMP, Long.MAX_VALUE)
                    .apply()
                val currentCampaign = manifestStore.currentCampaign
                ManifestDelivery(
                    currentCampaign,
                    if (currentCampaign == null) ManifestStatus.ERROR else ManifestStatus.NOT_CHANGED
                )
            }
            ManifestStatus.CHANGED -> {
                // ignoreUnknownKeys lets payload fields that Manifest lacks be skipped instead of
                // failing the decode.
                val json = Json {
                    ignoreUnknownKeys = true
                    encodeDefaults = false
                }
                var manifest: Manifest? = null
                try {
                    // A null payload leaves manifest null, so it is handled as an error below.
                    downloadResult.manifestPayloadString?.let {
                        val decoded = json.decodeFromString(Manifest.serializer(), it)
                        // The manifest is stored before the eTag is updated, so if decoding or
                        // storing throws, the old eTag stays and the next download asks again.
                        manifestStore.currentCampaign = decoded
                        manifest = decoded
                    }
                } catch (t: Throwable) {
                    val errMsg = "Failed to process/store campaigns manifest. ${t.message}"
                    logger.error { errMsg }
                    integrationLogger.error { errMsg }
                }
                if (manifest != null) {
                    preferences.edit().putLong(PREF_MANIFEST_LAST_TIMESTAMP, systemTime.currentTimeMillis()).apply()
                    preferences.edit().putLong(PREF_MANIFEST_LAST_ERROR_TIMESTAMP, Long.MAX_VALUE)
                        .apply()
                    // A null eTag keeps the previous stateId.
                    downloadResult.currentManifestEtag?.let { manifestStore.stateId = it }
                } else {
                    // Only the error timestamp moves, so the next call may retry after 10 minutes
                    // instead of 6 hours.
                    preferences.edit()
                        .putLong(PREF_MANIFEST_LAST_ERROR_TIMESTAMP, systemTime.currentTimeMillis())
                        .apply()
                }
                ManifestDelivery(
                    manifest,
                    if (manifest == null) ManifestStatus.ERROR else ManifestStatus.CHANGED
                )
            }
            // NOT_AVAILABLE resets the timers like a success, yet returns no manifest and leaves
            // the stored one untouched.
            ManifestStatus.NOT_AVAILABLE -> {
                preferences.edit().putLong(PREF_MANIFEST_LAST_TIMESTAMP, systemTime.currentTimeMillis()).apply()
                preferences.edit().putLong(PREF_MANIFEST_LAST_ERROR_TIMESTAMP, Long.MAX_VALUE)
                    .apply()
                ManifestDelivery(null, ManifestStatus.NOT_AVAILABLE)
            }
            else -> {
                // Every remaining status is recorded as a failed fetch.
                preferences.edit()
                    .putLong(PREF_MANIFEST_LAST_ERROR_TIMESTAMP, systemTime.currentTimeMillis())
                    .apply()
                ManifestDelivery(null, ManifestStatus.ERROR)
            }
        }
    }

    /**
     * A version is returned only when exactly one campaign has this identifier; none, duplicates
     * or no stored manifest give null.
     */
    override fun getQuotaCount(campaignIdentifier: String): Int? {
        val foundCampaigns = manifestStore.currentCampaign?.campaigns?.filter {
            it.identifier == campaignIdentifier
        }
        return if (foundCampaigns?.count() == 1) foundCampaigns.first().version else null
    }

    /**
     * Yields an empty list when there is no stored manifest or it carries no quotas.
     */
    override fun getQuotas(): List<NotificationQuota> {
        return manifestStore.currentCampaign?.notificationsQuotas ?: emptyList()
    }

    @Suppress("SameParameterValue")
    private fun canDownloadManifest(
        now: Long,
        force: Boolean
    ): Boolean {
        // A missing success timestamp defaults to 0, so the first call downloads; e.g. last
        // success at T gives true from T + 21600000.
        val isChanged = (now - preferences
            .getLong(PREF_MANIFEST_LAST_TIMESTAMP, 0L)) >= MANIFEST_DOWNLOAD_EVERY_MS
        // The Long.MAX_VALUE default makes the difference negative, so this is false until an
        // error is recorded; an error at T gives true from T + 600000.
        val isErrorChanged =
            (now - preferences.getLong(
                PREF_MANIFEST_LAST_ERROR_TIMESTAMP,
                Long.MAX_VALUE
            )) >= MANIFEST_ERROR_RETRY_AFTER_MS
        return force || isChanged || isErrorChanged
    }
}

private const val PREF_MANIFEST_LAST_TIMESTAMP = "CampaignLastFetchedManifestTimestamp"
private const val PREF_MANIFEST_LAST_ERROR_TIMESTAMP = "CampaignLastFetchedErrorManifestTimestamp"
private const val MANIFEST_DOWNLOAD_EVERY_MS = 21600000L // 6 hours
private const val MANIFEST_ERROR_RETRY_AFTER_MS = 600000L // 10 minutes
