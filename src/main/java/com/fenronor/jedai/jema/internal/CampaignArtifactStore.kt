/*
 * Keeps each campaign's files in homeDirectory: the downloaded archive "<id>.campaign.zip", its
 * eTag in "<id>.campaign.zip.etag", and the unpacked directory "<id>". storeArtifact must write
 * the archive before importCampaign, because import fails when the archive is absent. A successful
 * import replaces any old directory with the unpacked contents and then deletes the archive.
 * hasCampaign looks only at the directory, and removeArtifacts deletes all three entries.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.File
import java.io.IOException

/**
 * A store for campaign packages.
 *
 * @param [homeDirectory] where campaigns are stored
 */
internal class CampaignArtifactStore(private val homeDirectory: File) : ArtifactStore {
    private val logger = JedAILogger.getLogger(CampaignArtifactStore::class.java)
    private val integrationLogger = JedAILogger.getLogger("Integration")

    /**
     * Only the unpacked directory counts here; the zip and eTag files are ignored, so a stored but
     * not yet imported campaign reports false.
     */
    override fun hasCampaign(campaignIdentifier: String): Boolean {
        val campaignDirectory = File(homeDirectory, campaignIdentifier)
        return campaignDirectory.exists()
    }

    override fun importCampaign(campaignIdentifier: String): Boolean {
        val campaignDirectory = File(homeDirectory, campaignIdentifier)
        val absoluteCampaignDirectoryPath = campaignDirectory.absolutePath
        val zipFile = getZipFile(campaignIdentifier)
        if (!zipFile.exists()) {
            val errMsg =
                "Failed to import campaign: Zip file does not exist $campaignIdentifier $absoluteCampaignDirectoryPath"
            logger.error { errMsg }
            integrationLogger.error { errMsg }
            return false
        }

        // The old directory is cleared first so the import holds only the new archive's contents;
        // on any early return the zip stays in place for a later attempt.
        if (campaignDirectory.exists() && !FileUtils.deleteRecursive(campaignDirectory)) {
            val errMsg = "Failed to delete campaign $campaignIdentifier $absoluteCampaignDirectoryPath"
            logger.error { errMsg }
            integrationLogger.error { errMsg }
            return false
        }

        // mkdir creates only the last path level, so homeDirectory must already exist.
        if (!campaignDirectory.mkdir()) {
            val errMsg = "Failed to create campaign directory $campaignIdentifier $absoluteCampaignDirectoryPath"
            logger.error { errMsg }
            integrationLogger.error { errMsg }
            return false
        }

        // the zip file is deleted even when unpacking fails
        return unzipCampaign(zipFile, campaignDirectory) and deleteZipFile(zipFile)
    }

    /**
     * The three deletions run independently and failures are only logged, so a missing zip or eTag
     * (File.delete returns false) logs an error but does not stop the rest.
     */
    override fun removeArtifacts(campaignIdentifier: String) {
        logger.fine { "about to remove campaign artifacts: [$campaignIdentifier]" }

        if (!getZipFile(campaignIdentifier).delete()) {
            logger.error { "Failed to delete zip file for campaign $campaignIdentifier" }
        }

        if (!getEtagFile(campaignIdentifier).delete()) {
            logger.error { "Failed to delete eTag file for campaign $campaignIdentifier" }
        }

        if (!FileUtils.deleteRecursive(File(homeDirectory, campaignIdentifier))) {
            logger.error { "Failed to delete directory for campaign $campaignIdentifier" }
        }
    }

    /**
     * Any Throwable becomes false after being logged to both loggers.
     */
    fun deleteZipFile(zipFile: File) = try {
        zipFile.delete()
    } catch (t: Throwable) {
        val errMsg = "Failed to delete campaign zip ${zipFile.path}. ${t.message}"
        logger.error { errMsg }
        integrationLogger.error { errMsg }
        false
    }

    /**
     * Only IOException is caught, so other exceptions propagate; on failure the partly unpacked
     * directory is removed so hasCampaign reports false.
     */
    fun unzipCampaign(zipFile: File, campaignDirectory: File) = try {
        FileUtils.unzipFile(zipFile, campaignDirectory)
        true
    } catch (t: IOException) {
        val errMsg = "Failed to unpack campaign ${zipFile.path}. ${t.message}"
        logger.error { errMsg }
        integrationLogger.error { errMsg }
        campaignDirectory.deleteRecursively()
        false
    }

    override fun storeArtifact(campaignIdentifier: String, artifactFileByteArray: ByteArray): Boolean {
        return FileUtils.copyByteArrayToPath(getZipFile(campaignIdentifier).path, artifactFileByteArray)
    }

    override fun saveEtag(campaignIdentifier: String, eTag: String) {
        FileUtils.stringToFile(getEtagFile(campaignIdentifier), eTag)
    }

    override fun readEtag(campaignIdentifier: String): String? {
        return FileUtils.fileToString(getEtagFile(campaignIdentifier))
    }

    /**
     * For id "abc" this is "abc.campaign.zip.etag", beside "abc.campaign.zip" in homeDirectory.
     */
    fun getEtagFile(campaignIdentifier: String): File {
        return File(homeDirectory, "$campaignIdentifier.campaign.zip.etag")
    }

    fun getZipFile(campaignIdentifier: String): File {
        return File(homeDirectory, "$campaignIdentifier.campaign.zip")
    }
}
