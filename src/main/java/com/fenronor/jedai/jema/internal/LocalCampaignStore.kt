/*
 * Keeps campaigns on disk under homeDirectory, one directory per identifier, with service
 * campaigns nested as "<parent>/services/<child>", and stores the pending identifier set in shared
 * preferences. getCampaign checks an in-memory cache first, then decodes campaign.json from the
 * directory built by getCampaignJson and caches the result. deleteCampaign evicts the cache entry,
 * drops the id from the pending set, removes artifacts through ArtifactStore and then deletes
 * geofence files. The geofence step reads the campaign through getCampaign after the eviction, so
 * it finds rules only if campaign.json is still readable at that point. getCampaignIds scans
 * homeDirectory and compares each entry with the pending set.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.campaign.models.Campaign
import com.fenronor.jedai.jema.campaign.models.CampaignProvider
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The [CampaignStorage] Implementation
 */
internal class LocalCampaignStore(
    sharedPreferencesFactory: ISharedPreferencesFactory,
    private val context: Context,
    private val homeDirectory: File,
    private val artifactStore: ArtifactStore
) : CampaignStorage {

    /**
     * The pending ids live in the preferences named "ActiveCampaignIdsStore", under a key with the
     * same name.
     */
    private val campaignStore: ISharedPreferencesFactory = sharedPreferencesFactory
    private val logger = JedAILogger.getLogger(LocalCampaignStore::class.java)
    private val integrationLogger = JedAILogger.getLogger("Integration")
    /**
     * Keyed by the decoded campaign's identifier. Entries are added only by
     * loadCampaignFromArtifact and removed only by removePending.
     */
    private val campaignCache = LinkedHashMap<String, Campaign>()
    /**
     * Unknown keys are ignored, so campaign files with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Returns an empty set when no set has been stored yet.
     */
    override fun getPendingIds(): Set<String> =
        campaignStore.getPreferences("ActiveCampaignIdsStore")
            .getStringSet("ActiveCampaignIdsStore", null) ?: HashSet()

    /**
     * Deletes every campaign directory, but the cache and the stored pending set are left as they
     * are.
     */
    override fun clearCampaigns() {
        FileUtils.deleteRecursive(homeDirectory)
    }

    /**
     * Each cache miss triggers a disk read, so a campaign that does not exist is looked up on disk
     * on every call.
     */
    override fun getCampaign(campaignIdentifier: String): Campaign? =
        campaignCache[campaignIdentifier] ?: loadCampaignFromArtifact(campaignIdentifier)

    override fun getCampaignTagIds(identifier: String): Set<String> {
        val campaignTagIds = mutableSetOf<String>()

        val servicesPath = identifier.appendSegmentToPath("services")
        val servicesDirectory = File(homeDirectory.absolutePath, servicesPath)
        if (servicesDirectory.exists()) {
            logger.info { "This campaign $identifier has ${servicesDirectory.listFiles()?.size} services campaigns" }
            servicesDirectory.listFiles()?.forEach { campaignDirectory ->
                val campaignJsonFile = File("$campaignDirectory/campaign.json")
                if (campaignJsonFile.exists()) {
                    val decodeResult =
                        FileUtils.fileToString(campaignJsonFile)
                            ?.let { runCatching { json.decodeFromString(Campaign.serializer(), it) } }

                    // When fileToString gives null, decodeResult is null, so neither branch runs
                    // and the entry is skipped without a log.
                    decodeResult?.onSuccess {
                        campaignTagIds.add(it.identifier)
                    }

                    decodeResult?.onFailure { error ->
                        logDecodeError(campaignJsonFile, error)
                    }
                }
            }
        }
        return campaignTagIds
    }

    private fun removeGeofenceFiles(campaignIdentifier: String) {
        // Only providers of type Places or Geojson lose files, each named by
        // "<campaign>.<rule>.<provider>", e.g. "c1.r2.p3". Nothing happens if the campaign cannot
        // be loaded.
        getCampaign(campaignIdentifier)?.rules?.forEach { rule ->
            rule.prerequisites?.geofenceProviders?.forEach { provider ->
                if(provider.type==CampaignProvider.ProviderType.Places.value || provider.type==CampaignProvider.ProviderType.Geojson.value) {
                    // delete all unused geofence files
                    val id = "$campaignIdentifier.${rule.identifier}.${provider.identifier}"
                    val geofencePath = "${context.cacheDir.absolutePath}/com.fenronor.jedai.geofence"
                    FileUtils.deleteRecursive(File("${geofencePath}$id"))
                }
            }
        }
    }

    /**
     * Returns null both when fileToString gives null and when decoding throws. The "no json
     * artifact" line is logged in both cases.
     */
    private fun loadCampaignFromArtifact(campaignIdentifier: String): Campaign? {
        logger.info { "Loading campaign $campaignIdentifier from json artifact" }
        val campaignJsonPath = getCampaignJson(campaignIdentifier)
        val campaignJsonFile = File(campaignJsonPath, "campaign.json")

        return try {
            FileUtils.fileToString(campaignJsonFile)
                ?.let { jsonString ->
                    json.decodeFromString(Campaign.serializer(), jsonString).also {
                        logger.info { "Saving campaign $campaignIdentifier in local cache" }
                        // The cache key is the identifier from the JSON, not the one requested. If
                        // the two differ, later lookups by the requested id miss the cache.
                        campaignCache[it.identifier] = it
                    }
                }
        } catch (e: Exception) {
            val msg = "Failed to load campaign $campaignIdentifier. (${e.message})"
            logger.error { msg }
            integrationLogger.error { msg }
            null
        }.also {
            if (it == null) logger.info { "No json artifact was found for campaign: $campaignIdentifier" }
        }
    }

    /**
     * Reads the script file of the given campaign
     */
    override fun storeCampaign(campaign: Campaign): String? =
        FileUtils.fileToString(File(getCampaignJson(campaign.identifier), "script.js"))

    /**
     * "a_b" maps to home/a/services/b. "abc" and "a_b_c" fall through to home/abc and home/a_b_c.
     */
    override fun getCampaignJson(campaignIdentifier: String): String {
        val splitIdentifiers = campaignIdentifier.split("_")
        return if (splitIdentifiers.isNotEmpty() && splitIdentifiers.size == 2) {
            homeDirectory.path
                .appendSegmentToPath(splitIdentifiers[0])
                .appendSegmentToPath("services")
                .appendSegmentToPath(splitIdentifiers[1])
        } else {
            homeDirectory.toString().appendSegmentToPath(campaignIdentifier)
        }
    }

    /**
     * Only evicts from the in-memory cache; the stored pending set is not changed.
     */
    override fun removePending(identifier: String) {
        logger.info { "removeFromLocalCache: $identifier" }
        if (campaignCache.containsKey(identifier)) {
            campaignCache.remove(identifier)
        }
    }

    override fun deleteCampaign(campaignIdentifier: String) {
        removePending(campaignIdentifier)
        // Re-reads the stored set and writes it back without this id. This has no effect if the id
        // is absent.
        setCampaignIds(pendingIds.minus(campaignIdentifier))
        artifactStore.removeArtifacts(campaignIdentifier)
        removeGeofenceFiles(campaignIdentifier)
    }

    override fun getCampaignIds(): Set<String> {
        val campaignFiles = homeDirectory.listFiles()
        // listFiles gives null when homeDirectory is missing or is not a directory; that case and
        // an empty listing both return an empty set.
        return if (campaignFiles.isNullOrEmpty()) {
            logger.fine { "No files at path ${homeDirectory.absolutePath}" }
            setOf()
        } else {
            // Only entries whose name has no dot are taken, and the name becomes the
            // identifier. Entries not in the pending set lose their artifacts and are returned.
            campaignFiles.fold(hashSetOf()) { acc, file ->
                val filePath = file.name
                // For example, "camp1" is kept, while "camp1.json" splits into two parts and is
                // ignored.
                val splitPath = filePath.split(".")
                if (splitPath.count() == 1) {
                    val identifier = splitPath.first()
                    // pendingIds is read from preferences again for every entry.
                    if (pendingIds.contains(identifier).not()) {
                        // remove the campaign's downloaded artifacts
                        artifactStore.removeArtifacts(identifier)
                        acc.add(identifier)
                    }
                }
                acc
            }
        }
    }

    override fun setCampaignIds(campaignIdentifiers: Set<String>) {
        logger.fine { "about to store active campaigns: [$campaignIdentifiers]" }
        // Replaces the whole stored set. apply() writes to disk in the background, but the
        // preference value changes in memory at once, so getPendingIds sees it right away.
        campaignStore.getPreferences("ActiveCampaignIdsStore").edit()
            .putStringSet("ActiveCampaignIdsStore", campaignIdentifiers).apply()
    }

    private fun logDecodeError(campaignJsonFile: File, error: Throwable) {
        val errorMessage = "Failed to decode service campaign $campaignJsonFile. Error: ${error.message}"
        logger.error(errorMessage)
        integrationLogger.error(errorMessage)
    }

}
