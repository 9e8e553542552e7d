/*
 * Converts every campaign in the wrapper's campaign cache into a CampaignModel under the same
 * cache key. Each model is paired with the last-modified timestamp that the campaign manager
 * reports for that key. Rules, geofence providers and application event data are copied into model
 * types, and the remaining campaign fields pass straight through.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.GeofenceProviderModel
import com.fenronor.jedai.jema.PrerModel
import com.fenronor.jedai.jema.RuleExtraInfoModel
import com.fenronor.jedai.jema.RulePrerequisitesModel
import com.fenronor.jedai.jema.RulesModel

internal class CampaignModelMapper(private val wrapper: JedAIJemaWrapper): () -> Map<String, CampaignModel> {
    override fun invoke(): Map<String, CampaignModel> {
        return wrapper.campaignManager.getCampaignCache().mapValues {
            val campaignData = it.value to wrapper.campaignManager.getLastModified(it.key)
            val (campaign, timestamp) = campaignData
            CampaignModel(
                identifier = campaign.identifier,
                title = campaign.title,
                startDate = campaign.startDate,
                endDate = campaign.endDate,
                rules = campaign.rules.map { r ->
                    RulesModel(
                        identifier = r.identifier,
                        trigger = r.trigger,
                        prerequisites = RulePrerequisitesModel(
                            geofenceProviders = r.prerequisites?.geofenceProviders?.map { provider ->
                                GeofenceProviderModel(
                                    identifier = provider.identifier,
                                    triggers = provider.triggers,
                                    tags = provider.tags
                                )
                            }
                        ),
                        extraInfo = RuleExtraInfoModel(
                            identifier = r.extraInfo?.applicationEvent?.identifier,
                            parameters = r.extraInfo?.applicationEvent?.parameters,
                        )
                    )
                },
                lambdaFunction = "",
                userBucket = -1,
                prerequisites = PrerModel(campaign.prerequisites?.metrics),
                campaignTimestamp = timestamp,
                assets = campaign.assets,
                notification = campaign.notification,
                quotas = campaign.quotas
            )
        }
    }
}
