/*
 * Gathers three titled lists of strings from the SDK for display: capability names, the JeMA
 * feature set, and report tags paired with their report percentages. fetchSdkState builds them in
 * that order, each wrapped in an SdkStateUiModel with its title. Every call here is direct and
 * blocking, and SdkStateViewModel calls fetchSdkState on the IO dispatcher.
 */
package com.fenronor.jedai.debugging.sdk_state.ui

import android.util.Log
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.debugging.sdk_state.model.SdkStateUiModel
import com.fenronor.jedai.jema.JedAIJema

class SdkStateRepositoryImpl : SdkStateRepository {
    /**
     * Obtained once per repository through getInstance and reused by every fetch.
     */
    private val jedAIApiWrapperThreadSafe = JedAIApiWrapperThreadSafe.getInstance()

    private fun createCapabilities(): List<String> {
        // Logs the calling thread, which shows whether the fetch runs off the main thread.
        Log.i("SDKStateRepository", "createCapabilities: ${Thread.currentThread()}")
        return jedAIApiWrapperThreadSafe
            .getJedAICapabilities()
            .map { it.name }
    }

    private fun createFeaturesSet(): List<String> {
        val jemaFeatureSet = JedAIJema.getFeatureSet()
        return jemaFeatureSet
    }

    private fun createReportsUserId(): List<String> {
        // Seven fixed slots, filled by index below, so the index order is the order the rows
        // appear in.
        val textsToDisplay = Array(7) { "" }

        val reportIDCreator = jedAIApiWrapperThreadSafe.reportIDCreator

        val jemaCampaignsReportID = reportIDCreator.getReportTag("8")
        val microSegmentsReportId = reportIDCreator.getReportTag("6")
        val usageDataReportId = reportIDCreator.getReportTag("7")
        val remoteCfgReportId = reportIDCreator.getReportTag("2")

        // Percentages for tags shown in several rows are looked up once and reused; the other two
        // are fetched inline.
        val microSegmentsRepPct = jedAIApiWrapperThreadSafe
            .getReportPercentage(microSegmentsReportId)
        val usageDataRepPct = jedAIApiWrapperThreadSafe.getReportPercentage(usageDataReportId)

        textsToDisplay[0] =
            "JemaCampaigns: $jemaCampaignsReportID\nPCT: ${
                jedAIApiWrapperThreadSafe
                    .getReportPercentage(jemaCampaignsReportID)
            }"
        textsToDisplay[1] =
            "Microsegments: $microSegmentsReportId\nPCT: $microSegmentsRepPct"
        textsToDisplay[2] =
            "StatsSnapshot: $microSegmentsReportId\nPCT: $microSegmentsRepPct"
        textsToDisplay[3] =
            "Events: $microSegmentsReportId\nPCT: $microSegmentsRepPct"
        textsToDisplay[4] =
            "RemoteConfigService: $remoteCfgReportId\nPCT: ${
                jedAIApiWrapperThreadSafe
                    .getReportPercentage(remoteCfgReportId)
            }"
        textsToDisplay[5] = "UsageData: $usageDataReportId\nPCT: $usageDataRepPct"
        textsToDisplay[6] = "SDK Enabled $usageDataReportId\nPCT: $usageDataRepPct"
        return textsToDisplay.toList()
    }

    override fun fetchSdkState(): List<SdkStateUiModel> {
        return listOf(
            SdkStateUiModel("SDK Capabilities", createCapabilities()),
            SdkStateUiModel("JeMA Features", createFeaturesSet()),
            SdkStateUiModel("Report User ID", createReportsUserId())
        )
    }
}
