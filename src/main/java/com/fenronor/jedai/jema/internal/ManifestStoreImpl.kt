/*
 * Persists a campaign Manifest as manifest.json, and its ETag in manifest.json.etag, inside one
 * home directory. The store counts as active whenever the manifest file exists. Failures while
 * reading or writing the manifest are logged to both the class logger and the Integration logger.
 * Reads then return null and writes are dropped.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.campaign.models.Manifest
import java.io.File
import kotlinx.serialization.json.Json

internal class ManifestStoreImpl(
     private val homeDirectoryFile: File
): ConfigStore {

    private val logger = JedAILogger.getLogger(this::class.java)
    private val manifestFile: File = File(homeDirectoryFile, "manifest.json")
    private val etagFile: File = File(homeDirectoryFile, "manifest.json.etag")
    private val integrationLogger = JedAILogger.getLogger("Integration")
    /**
     * Only reads use this lenient instance, which ignores unknown keys. setCurrentCampaign encodes
     * with the default Json.
     */
    private val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Unlike setCurrentCampaign, this does not create the home directory before writing.
     */
    override fun setStateId(eTag: String) {
        FileUtils.stringToFile(etagFile, eTag)
    }

    override fun isActive(): Boolean {
        return manifestFile.exists()
    }

    override fun getCurrentCampaign(): Manifest? {
        return try {
            // If the file read gives null, the result is null and nothing is decoded.
            FileUtils.fileToString(manifestFile)?.let {
                json.decodeFromString(Manifest.serializer(), it)
            }
        } catch (ex: Exception) {
            ("Failed to load manifest ${manifestFile.path}. ${ex.message}").let {
                logger.error { it }
                integrationLogger.error { it }
            }
            null
        }
    }

    override fun getStateId(): String? {
        return FileUtils.fileToString(etagFile)
    }

    override fun setCurrentCampaign(manifest: Manifest) {
        try {
            if (!homeDirectoryFile.exists())  {
                homeDirectoryFile.mkdirs()
            }
            Json.encodeToString(Manifest.serializer(), manifest).run {
                FileUtils.stringToFile(manifestFile, this)
            }
        } catch (ex: Exception) {
            ("Failed to Store manifest $manifest. ${ex.message}").let {
                logger.error { it }
                integrationLogger.error { it }
            }
        }
    }
}
