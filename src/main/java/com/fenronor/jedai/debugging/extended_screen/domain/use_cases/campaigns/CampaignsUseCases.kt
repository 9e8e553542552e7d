package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

/**
 * A collection of use cases for campaigns.
 *
 * [getCampaigns] retrieves a list of campaigns.
 * [simulateCampaign] simulates a campaign.
 * [syncCampaigns] syncs campaigns.
 * [generateCampaignsLink] generates a link for campaigns.
 * [getCampaignStats] retrieves statistics for campaigns.
 */
data class CampaignsUseCases(
    val getCampaigns: GetCampaigns,
    val simulateCampaign: SimulateCampaign,
    val syncCampaigns: FetchCampaigns,
    val generateCampaignsLink: GenerateCampaignsLink,
    val getCampaignStats: GetCampaignStats,
)
