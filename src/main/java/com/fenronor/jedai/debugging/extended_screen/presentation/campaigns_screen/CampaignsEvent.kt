/*
 * Sealed set of campaign-screen events, each a data class with its inputs, so a when over
 * CampaignsEvent can cover every case without an else branch.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

import android.content.Context
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.components.ChipItem

sealed class CampaignsEvent {

    data class SearchQuery(val query: String) : CampaignsEvent()

    data class FilterBy(val filter: ChipItem) : CampaignsEvent()

    data class GetCampaignDetails(val campaignId: String) : CampaignsEvent()

    /**
     * The identifier defaults to an empty string, so the event can be sent with no argument.
     */
    data class SimulateCampaign(val identifier: String = "") : CampaignsEvent()

    data class GetCampaignStats(val campaignId: String) : CampaignsEvent()

    data class GenerateLink(val identifier: String) : CampaignsEvent()

    /**
     * The enforce flag is true unless a caller passes false.
     */
    data class SyncAndRefresh(val context: Context, val enforce: Boolean = true) : CampaignsEvent()

}
