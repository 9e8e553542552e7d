/*
 * Sealed set of route names for the campaigns NavHost; the details screen adds a campaignId query.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen

sealed class CampaignNavScreens(
    val route: String
){
    object CampaignsScreen: CampaignNavScreens("campaigns_screen")
    object CampaignScreenDetails: CampaignNavScreens("campaign_screen_details")
}
