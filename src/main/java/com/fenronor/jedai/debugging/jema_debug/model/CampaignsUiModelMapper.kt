/*
 * Adapts CampaignModel to CampaignsUiModel through its secondary constructor, for use wherever a
 * Mapper is expected.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel

class CampaignsUiModelMapper : Mapper<CampaignModel, CampaignsUiModel> {
    override fun mapFrom(source: CampaignModel): CampaignsUiModel {
        return CampaignsUiModel(
            campaignModel = source
        )
    }
}
