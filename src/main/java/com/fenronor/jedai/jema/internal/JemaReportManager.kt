package com.fenronor.jedai.jema.internal

import android.content.Context
import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Jema report manager class. This class is used to write
 * information about a campaign to the reports history that can later be collected
 */
internal class JemaReportManager(private val campaignScheduledReportsInventory: JemaScheduledReportsInventory,
                        private val context: Context) : KeyValueWriter {
    private val logger: JedAILogger = JedAILogger.getLogger("com.fenronor.jedai.jema.reports.JemaReportManager")

    /**
     * used to save version of a campaign
     */
    override fun putInt(campaignId: String, value: Int) {
        (campaignScheduledReportsInventory.reportFactory as JemaCampaignReportFactory).setVersion(campaignId, value)
    }

    /**
     * used to clear data for a campaign
     */
    override fun removeKey(campaignId: String) {
        (campaignScheduledReportsInventory.reportFactory as JemaCampaignReportFactory).clearCampaign(campaignId)
    }

    /**
     * Used to save campaign error messages to debug campaigns
     */
    override fun putString(campaignId: String, error: String) {
        // The error is logged and given to the report factory before the file write, so both still
        // happen when the write fails.
        logger.error{
            "Adding error message to campaign $campaignId: $error"
        }

        (campaignScheduledReportsInventory.reportFactory as JemaCampaignReportFactory).setError(campaignId, error)

        // Write to file
        val filesDir =  context.filesDir.absolutePath
        val path = filesDir.appendSegmentToPath("campaign-$campaignId")
        // Each campaign id gets its own error file in the app's files directory.
        val campaignPath = path.appendExtensionToFilePath("error")

        // A failed write is only logged and never thrown, so callers are not interrupted.
        try {
            // Appends rather than overwrites, so repeated errors for one campaign accumulate in
            // the same file.
            FileUtils.appendStringToFile(campaignPath, error)
        } catch (e : Exception) {
            logger.error {"Writing campaign error $error to storage at path: $campaignPath caused an exception: ${e.message}"}
        }
    }
}
