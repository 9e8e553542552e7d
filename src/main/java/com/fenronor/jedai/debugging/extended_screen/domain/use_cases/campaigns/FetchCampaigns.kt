package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

import com.fenronor.jedai.jema.JedAIJema

/**
 * The use case for syncing campaigns
 */
class FetchCampaigns {

    /**
     * Syncs campaigns
     */
    suspend operator fun invoke(force: Boolean = true) {
        // Passes force straight through; a call without arguments requests force = true.
        JedAIJema.suspendSyncCampaigns(force)
    }
}
