/*
 * Builds a CampaignModel from a ManifestCampaign, using placeholder values where the manifest has
 * nothing to supply.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.PrerModel
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign

/**
 * CampaignsUiModel compares a campaign's startDate against this tag and sets active to false when
 * they match.
 */
const val fakeMapTag = "unknown"

class CampaignModelFakeMapper : Mapper<ManifestCampaign, CampaignModel> {
    override fun mapFrom(source: ManifestCampaign): CampaignModel {
        // Only identifier, title, modification date and version come from the source; the other
        // arguments are fixed placeholders, empty lists, nulls or zero.
        return CampaignModel(
            source.identifier,
            source.title,
            fakeMapTag,
            fakeMapTag,
            emptyList(),
            source.modificationDate,
            source.version,
            PrerModel(null),
            0L,
            null,
            null
        )
    }
}
