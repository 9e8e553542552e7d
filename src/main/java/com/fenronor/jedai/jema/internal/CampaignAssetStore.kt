/*
 * Manages per-campaign asset files on disk. loadMap lists image files under
 * homeDirectoryFile/<campaign>. clearFile takes the campaign's notification sound from that same
 * home directory and places it, decompressed if gzipped, under
 * filesDir/campaign_assets/<campaign>. getFile looks up the prepared sound in campaign_assets, so
 * it finds something only after clearFile has put it there. Campaign records come from the
 * injected CampaignStorage, and failures are logged to both the class logger and the "Integration"
 * logger.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger
import java.io.File
import java.io.IOException

class CampaignAssetStore(
    private val context: Context,
    private val homeDirectoryFile: File,
    private val campaignStore: CampaignStorage
) : FileStorage {

    private val logger = JedAILogger.getLogger(CampaignAssetStore::class.java)
    private val integrationLogger = JedAILogger.getLogger("Integration")

    /**
     * Maps each file name ending exactly in .png or .jpeg to its absolute path; list() returns
     * null for a missing folder, which leaves the map empty.
     */
    override fun loadMap(campaignIdentifier: String): java.util.HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        val campaignFile = File(homeDirectoryFile, campaignIdentifier)
        campaignFile.list()?.filter { it.endsWith(".png") || it.endsWith(".jpeg") }
            ?.forEach { hashMap[it] = File(campaignFile, it).absolutePath }
        return hashMap

    }

    /**
     * Returns the sound only when exactly one entry name contains ".wav" anywhere (alert.wav.gz
     * also counts); a missing folder, no match or several matches all give null.
     */
    override fun getFile(campaignIdentifier: String): File? {
        val campaignAssetPath = context.filesDir.path.appendSegmentToPath("campaign_assets")
            .appendSegmentToPath(campaignIdentifier)
        val campaignAssetCampaignFile = File(campaignAssetPath)

                //we need check for extra files
        if (campaignAssetCampaignFile.exists()) {
            val mutableList= campaignAssetCampaignFile.list()?.filter { it.contains(".wav")}
            if (mutableList != null && mutableList.size == 1) {
                val fileName=mutableList[0]
                val campaignAssetFilePath = context.filesDir.path.appendSegmentToPath("campaign_assets")
                    .appendSegmentToPath(campaignIdentifier).appendSegmentToPath(fileName)
                return File(campaignAssetFilePath)
            }
        }

        return null
    }

    @Throws(IOException::class)
    override fun clearFile(campaignIdentifier: String) {
        val campaign = campaignStore.getCampaign(campaignIdentifier)
        campaign?.notification?.let { notification ->
            //notification.sound --> asset://filename
            notification.sound?.let {
                when {
                    it.startsWith("asset") -> {
                        val parts = it.split("://")
                        if (parts.size != 2) return
                        val fileName = parts.last()
                        if (fileName.isEmpty()) return
                        // The target folder must exist before unGzipFile or copyFile write into
                        // it.
                        if (createAssetDirectory(campaignIdentifier).not()) return

                        // The source path uses the stored campaign's own identifier rather than
                        // the argument.
                        val sourceFile = resolveAssetFile(campaign.identifier, fileName)

                        when {
                            sourceFile.path.endsWith(".gz") -> {
                                //need to de-compress the .gz file
                                val baseTargetPath = context.filesDir.path
                                    .appendSegmentToPath("campaign_assets")
                                    .appendSegmentToPath(campaignIdentifier)
                                // Drops the last extension, so alert.wav.gz becomes alert.wav; the
                                // name always has a dot here because the path ends in .gz.
                                val wavFileName = fileName.substring(0, fileName.lastIndexOf("."))
                                val targetFile = File(baseTargetPath.appendSegmentToPath(wavFileName))
                                val result: Boolean = FileUtils.unGzipFile(sourceFile, targetFile)
                                //we delete the .gz file if available
                                FileUtils.deleteRecursive(sourceFile)
                                if (result.not()) {
                                    val log =
                                        "Prepare notification sound for campaign: $campaignIdentifier failed)"
                                    logger.error { log }
                                    integrationLogger.error { log }
                                }
                            }
                            // Any other extension matches neither branch, leaving the source in
                            // place and nothing in campaign_assets.
                            sourceFile.path.endsWith(".wav") -> {
                                //we just copy .wav file
                                val targetFilePath = context.filesDir.path
                                    .appendSegmentToPath("campaign_assets")
                                    .appendSegmentToPath(campaignIdentifier)
                                    .appendSegmentToPath(fileName)
                                FileUtils.copyFile(sourceFile.path, targetFilePath)
                                    //we delete the .wav file
                                FileUtils.deleteRecursive(sourceFile)
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * True when the folder already exists or mkdirs creates it; false only when creation fails,
     * which stops clearFile.
     */
    private fun createAssetDirectory(campaignIdentifier: String): Boolean {
        val assetsPath = context.filesDir.path.appendSegmentToPath("campaign_assets")
            .appendSegmentToPath(campaignIdentifier)
        val assetsDirectory = File(assetsPath)
        if (assetsDirectory.exists().not()) {
            if (assetsDirectory.mkdirs().not()) {
                val log = "Failed to create asset directory for campaign $campaignIdentifier"
                logger.error { log }
                integrationLogger.error { log }
                return false
            }
        }
        logger.fine { "Asset directory for campaign $campaignIdentifier: $assetsPath" }
        return true
    }

    private fun resolveAssetFile(campaignDir: String, fileName: String): File {
        return File(homeDirectoryFile, "$campaignDir/$fileName")
    }
}
