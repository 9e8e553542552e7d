/*
 * For each cached campaign whose key equals campaignId, or for every campaign when campaignId is
 * null, invokes the lambda under that campaign's JemaUtils key with "simulate" and a null
 * argument. The result holds one Unit per cached campaign.
 */
package com.fenronor.jedai.jema.internal

internal class SimulateCampaignsTask(
    private val wrapper: JedAIJemaWrapper,
    private val campaignId: String?
) : () -> List<Unit> {
    override fun invoke(): List<Unit> {
        val simulateAll = campaignId == null
        return wrapper.campaignManager.getCampaignCache().map {
            if (it.key == campaignId || simulateAll)  {
                val campaignKey = JemaUtils.campaignKey(it.key)
                wrapper.lambda.invoke(
                    campaignKey,
                    "simulate",
                    null
                )
            }
            return@map
        }
    }
}
