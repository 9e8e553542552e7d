/*
 * Logs the requested campaign id, then runs a SimulateCampaignsTask for it through the wrapper's
 * executeSafely.
 */
package com.fenronor.jedai.jema.internal

internal suspend fun simulateCampaignCoroutine(wrapper: JedAIJemaWrapper, campaignId: String?) {
    wrapper.logger.info { "About to simulate campaign: $campaignId" }
    wrapper.executeSafely(SimulateCampaignsTask(wrapper, campaignId))
}
