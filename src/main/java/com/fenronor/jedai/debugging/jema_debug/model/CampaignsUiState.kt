package com.fenronor.jedai.debugging.jema_debug.model

/**
 * Sealed class that describes the possible [CampaignsUiState]s.
 */
sealed class CampaignsUiState {

    /**
     * Describe campaigns retrieved
     *
     * @param data - list of campaigns
     */
    internal data class Campaigns(val data: List<CampaignsUiModel>) : CampaignsUiState()

    /**
     * Describe that the data is loading
     */
    object Progress : CampaignsUiState()
}
