/*
 * Builds, on invoke, the message for a provider whose type is unrecognised, naming the two types
 * listed as legal.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.CampaignProvider

class UnknownProviderLog(private val provider: CampaignProvider) : () -> String {
    override fun invoke(): String {
        return "Unknown provider type ${provider.type}. Legal providers are " +
                "${CampaignProvider.ProviderType.Geojson.value} and " +
                "${CampaignProvider.ProviderType.Poi}"
    }
}
