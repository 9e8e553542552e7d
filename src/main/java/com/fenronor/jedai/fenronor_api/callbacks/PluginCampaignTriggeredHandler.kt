/*
 * Lambda-compatible callback given a nullable campaign id and a map of nullable values.
 */
package com.fenronor.jedai.fenronor_api.callbacks

fun interface PluginCampaignTriggeredHandler {
    fun onCampaignTriggered(campaignId: String?, data: Map<String, Any?>)
}
