/*
 * Holds the list-row state for one campaign and lets list diffing tell whether a row is the same
 * campaign and whether its shown content changed.
 */
package com.fenronor.jedai.debugging.jema_debug.model

import com.fenronor.jedai.jema.CampaignModel

data class CampaignsUiModel(
    val id: String,
    val title: String,
    val version: Int,
    val modificationTime: String,
    val active: Boolean = true,
    var errorDescription: String = "",
    var serviceCampaigns: List<String> = emptyList()
): DiffUtilsModel<CampaignsUiModel> {
    /**
     * errorDescription is not set here, so it keeps its empty default; serviceCampaigns keeps only
     * each nested campaign's identifier.
     */
    constructor(campaignModel: CampaignModel) : this(
        id = campaignModel.identifier,
        title = campaignModel.title,
        version = campaignModel.version,
        modificationTime = campaignModel.modificationDate,
        active = campaignModel.startDate != fakeMapTag,
        serviceCampaigns = campaignModel.serviceCampaigns.map { it.identifier }
    )

    /**
     * Rows are matched by id only; for example, id "a" at version 1 and id "a" at version 2 are
     * the same item but have different content.
     */
    override fun isSameItem(newModel: CampaignsUiModel): Boolean {
        return id == newModel.id
    }

    /**
     * Data class equality compares every primary constructor property, including the mutable
     * errorDescription and serviceCampaigns.
     */
    override fun isSameContent(newModel: CampaignsUiModel): Boolean {
        return this == newModel
    }
}
