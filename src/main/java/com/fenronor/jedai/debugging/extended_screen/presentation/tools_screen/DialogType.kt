/*
 * Each kind of dialog carries a label, a drawable resource id and text content, and each subclass
 * sets its own defaults.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import com.fenronor.jedai.debugging.R

sealed class DialogType(
    val label : String = "",
    val icon : Int = -1,
    val content: String = ""
) {
    /**
     * The first three kinds pass only a label and an icon, so their content stays empty.
     */
    class ReportSending(val text: String = "Report sending initiated..", icon: Int = R.drawable.report_icon) : DialogType(text,icon)
    class CampaignDownloaded(val text: String = "Campaigns download initiated..", icon: Int = R.drawable.campaign_download_icon) : DialogType(text,icon)
    class FetchConfig(val text: String = "Config fetch initiated..", icon: Int = R.drawable.fetch_config_icon) : DialogType(text,icon)
    /**
     * Data class equality here compares text, iconId and stringContent.
     */
    data class ShowConfig(val text: String = "CONFIG", val iconId: Int = R.drawable.show_config_icon, val stringContent: String = "") : DialogType(text,iconId, stringContent)
    data class DataEnrichment(val text: String = "SNAPSHOT", val iconId: Int = R.drawable.data_enrichment_icon, val stringContent: String = "") : DialogType(text,iconId, stringContent)
    /**
     * Gets an icon of -1, with an empty label and empty content.
     */
    class SendFeedback : DialogType()
}
