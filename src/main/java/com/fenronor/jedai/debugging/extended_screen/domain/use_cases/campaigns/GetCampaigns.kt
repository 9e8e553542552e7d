/*
 * Builds a one-shot flow of campaign rows for display by pairing every manifest campaign with the
 * map of active campaigns.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

import android.content.Context
import com.fenronor.jedai.jema.JedAIJema
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf

class GetCampaigns(
    private val context: Context
) {
    /**
     * Both library calls run when invoke is called, not on collection; each flowOf emits once, so
     * combine yields one list.
     */
    operator fun invoke(): Flow<List<CampaignModelUI>> = flowOf(JedAIJema.getAllCampaigns()).combine(
        flowOf(JedAIJema.loadActiveCampaigns())
    ) { campaigns, activeCampaignsMap ->
        campaigns.toCampaignModelUI(context, activeCampaignsMap)
    }
}
