/*
 * Loads the active campaigns from JedAIJema keyed by string; the wildcard annotation shapes the
 * Java-facing signature.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.JedAIJema

internal object GetActiveCampaignsAction : () -> Map<String, @JvmWildcard CampaignModel> {
    override fun invoke(): Map<String, @JvmWildcard CampaignModel> =
        JedAIJema.loadActiveCampaigns()
}
