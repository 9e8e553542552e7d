/*
 * Data shown on the campaign details screen; serviceCampaigns holds identifiers only.
 */
package com.fenronor.jedai.debugging.jema_debug.model

data class CampaignDetailsUiModel(
    val id: String,
    val title: String,
    val stateModel: CampaignInfoModel,
    val simulateRules: CampaignInfoModel,
    val serviceCampaigns: List<String> = emptyList()
)
