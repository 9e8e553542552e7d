package com.fenronor.jedai.jema

import com.fenronor.jedai.jema.campaign.models.Asset
import com.fenronor.jedai.jema.campaign.models.Notification
import com.fenronor.jedai.jema.campaign.models.Quotas

/**
 * Read-only view of an active campaign, with the manifest's version and modification date and
 * its service (child) campaigns.
 */
data class CampaignModel(
    val identifier: String,
    val title: String,
    val startDate: String,
    val endDate: String,
    val rules: List<RulesModel>,
    val modificationDate: String = "",
    val version: Int = 0,
    val prerequisites: PrerModel,
    val campaignTimestamp: Long,
    val assets: List<Asset>?,
    val notification: Notification?,
    val quotas: Quotas? = null,
    val lambdaFunction: String = "",
    val userBucket: Int = -1,
    val serviceCampaigns: List<CampaignModel> = emptyList()
) {
    /** Service campaign ids have the form "<parent>_<child>". */
    fun isChildOf(parentIdentifier: String): Boolean = identifier.startsWith(parentIdentifier + "_")
}

data class RulesModel(
    val identifier: String,
    val trigger: String,
    val prerequisites: RulePrerequisitesModel?,
    val extraInfo: RuleExtraInfoModel?
)

data class RulePrerequisitesModel(val geofenceProviders: List<GeofenceProviderModel>?)

data class GeofenceProviderModel(val identifier: String, val triggers: List<String>?, val tags: List<String>?)

/** The rule's application event: its identifier and parameters. */
data class RuleExtraInfoModel(val identifier: String?, val parameters: Map<String, String>?)

data class PrerModel(val metrics: List<String>?)
