/*
 * Function object that builds, on invoke, the message for a provider lacking a uri.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.CampaignProvider

class ProviderUriNullLog(private val provider: CampaignProvider) : () -> String {
    override fun invoke() =
        "uri for provider ${provider.identifier} is null or empty"
}
