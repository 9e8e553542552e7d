/*
 * Builds a log line naming a campaign id and its distribution map, which may be null; the text is
 * only produced when the function is invoked.
 */
package com.fenronor.jedai.jema.internal

internal class CampaignDistributionLogMessage(private val campaignId: String, private val distribution: Map<String, List<Int>>?) : () -> String {
    override fun invoke(): String {
        return  "getUnDistributedCampaigns: campaign: $campaignId, distribution: $distribution"
    }
}
