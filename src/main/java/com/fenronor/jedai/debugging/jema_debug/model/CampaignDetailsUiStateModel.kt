/*
 * States of the campaign details screen: a Progress marker with no data, loaded Details, or
 * simulation Options.
 */
package com.fenronor.jedai.debugging.jema_debug.model

sealed class CampaignDetailsUiStateModel {
    object Progress : CampaignDetailsUiStateModel()
    data class Details(val data: CampaignDetailsUiModel) : CampaignDetailsUiStateModel()
    data class Options(val data: SimulateOptionsModel) : CampaignDetailsUiStateModel()
}
