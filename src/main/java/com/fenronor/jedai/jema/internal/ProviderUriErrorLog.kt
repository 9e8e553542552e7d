/*
 * Builds, only when invoked, the log message for a provider whose uri is null or empty.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.CampaignProvider

class ProviderUriErrorLog(private val provider: CampaignProvider) : () -> String {
    override fun invoke() =
        "uri for provider ${provider.identifier} is null or empty"
}
