/*
 * Generates the periodic campaign report and keeps the per-campaign state it reports. setVersion,
 * setError and clearCampaign write version and error entries into a preferences store named after
 * the report id. generate() reads them back through loadCampaigns(), adds metadata, a user tag and
 * the last sync time from another preferences store, and streams it all as JSON into a report
 * file. The returned StreamReport pairs that file's path with an upload URL built from the project
 * id.
 */
package com.fenronor.jedai.jema.internal

import android.content.Context
import android.util.JsonWriter
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.StreamReport
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory
import com.fenronor.jedai.jema.models.JedAIJemaCampaignReportModel
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter

internal class JemaCampaignReportFactory(
    private val context: Context,
    private val jedAIApiInternal: JedAIApiInternal,
    private val urlFactory: AppConfig,
    private val sharedPreferencesFactory: ISharedPreferencesFactory
) : IReportFactory {
    private val reportId = "JemaCampaignReportFactory"
    override fun getId(): String = reportId

    /**
     * Every key in this store is read by loadCampaigns() as a campaign entry, so only keys made by
     * versionKey() and errorKey() belong here.
     */
    private val preferences = sharedPreferencesFactory.getPreferences(reportId)
    private val log = JedAILogger.getLogger(JemaCampaignReportFactory::class.java)

    //This is the content of the report ID: the last version of the Campaigns that were delivered to the device.
    /**
     * {
     *     "DataVersion": 3,
     *     "ReportUserID": "...",
     *     "LastSuccessfulSyncTime": 0,
     *     "ActiveCampaigns": [
     *         {
     *             "Identifier": "campaignname1",
     *             "Version": 1
     *         },
     *         {
     *             "Identifier": "campaignname2",
     *             "Version": 3,
     *             "Error": "error message"
     *         }
     *     ]
     * }
     */
    override fun generate(): Report {
        log.info { "About to generate report: [$id]" }

        val file = StreamReport.createReportFile(context, reportId)

        // let's try to write in a new json:
        var output: FileOutputStream? = null
        var streamWriter: OutputStreamWriter? = null
        var bw: BufferedWriter? = null
        try {
            output = FileOutputStream(file)
            streamWriter = OutputStreamWriter(output)
            bw = BufferedWriter(streamWriter)
            JsonWriter(bw).use { writer ->
                writer.beginObject()
                writer.name("DataVersion").value(3)
                jedAIApiInternal.writeReportMetaData(writer)

                writer.name("ReportUserID").value(
                    jedAIApiInternal.reportIDCreator.getReportTag("8")
                )

                // This value comes from the "CampaignManager" store, not this factory's own store;
                // 0 is reported when no sync time was ever saved.
                val lastSuccessfulSyncTime = sharedPreferencesFactory.getPreferences("CampaignManager")
                    .getLong("LastCampaignSyncTimestamp", 0L)
                writer.name("LastSuccessfulSyncTime").value(lastSuccessfulSyncTime)

                writer.name("ActiveCampaigns")
                writer.beginArray()
                val activeCampaigns = loadCampaigns()
                activeCampaigns.forEach {
                    val (campaignName, jedaiCampaignModel) = it
                    writer.beginObject()
                    writer.name("Identifier").value(campaignName)
                    writer.name("Version").value(jedaiCampaignModel.version)
                    // Identifier and Version are always written; Error is written only when a
                    // non-empty message is stored.
                    if (!jedaiCampaignModel.error.isNullOrEmpty()) {
                        writer.name("Error").value(jedaiCampaignModel.error)
                    }
                    writer.endObject()
                }
                writer.endArray()
                writer.endObject()
            }
        } finally {
            // Closes whatever part of the stream chain was opened, even if a constructor above
            // threw before JsonWriter took ownership.
            bw?.close()
            streamWriter?.close()
            output?.close()
        }

        val path = file.absolutePath
        // The path is appended directly after projectId, with no separator added.
        val uploadUrl = "${urlFactory.projectId}jema_campaigns/periodical/v3"

        return StreamReport(
            uploadUrl,
            path,
            true
        )
    }

    //helper functions:

    fun setVersion(campaignId: String, version: Int) {
        val versionKey = versionKey(campaignId)
        val errorStringKey = errorKey(campaignId)
        // Storing a new version also drops any earlier error, so the next report shows the
        // campaign without an Error field.
        preferences.edit().putInt(versionKey, version).remove(errorStringKey).apply()
    }

    fun setError(campaignId: String, error: String) {
        val errorStringKey = errorKey(campaignId)
        // The version entry is left as it is, so a campaign that only has an error reports Version
        // 0, the default in loadCampaigns().
        preferences.edit().putString(errorStringKey, error).apply()
    }

    fun clearCampaign(campaignId: String) {
        val versionKey = versionKey(campaignId)
        val errorStringKey = errorKey(campaignId)
        preferences.edit()
            .remove(versionKey)
            .remove(errorStringKey).apply()
    }


    fun loadCampaigns(): HashMap<String, JedAIJemaCampaignReportModel> {
        val activeCampaigns = HashMap<String, JedAIJemaCampaignReportModel>()
        // Each campaign has up to two keys, such as "promo_version" and "promo_error"; cutting at
        // the first underscore collapses both to "promo", and toSet() removes the duplicate.
        val miniCampaignNames = preferences.all.keys.map {
            it.substring(0, it.indexOf("_"))
        }.toSet()
        miniCampaignNames.forEach { miniCampaignName ->
            val version = preferences.getInt(versionKey(miniCampaignName), 0)
            val error = preferences.getString(errorKey(miniCampaignName), null)
            activeCampaigns[miniCampaignName] = JedAIJemaCampaignReportModel(version, error)
        }
        return activeCampaigns
    }

    companion object {
        /**
         * These suffixes tie the setters to loadCampaigns(), which strips them back off at the
         * underscore.
         */
        fun versionKey(campaignName: String) = "${campaignName}${"_version"}"

        fun errorKey(campaignName: String) = "${campaignName}${"_error"}"
    }

}
