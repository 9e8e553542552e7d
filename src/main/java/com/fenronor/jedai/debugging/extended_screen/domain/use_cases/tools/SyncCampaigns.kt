/*
 * Suspending use case that triggers a campaign sync with its flag set to true.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

import com.fenronor.jedai.jema.JedAIJema

class SyncCampaigns {
    suspend operator fun invoke() {
        JedAIJema.suspendSyncCampaigns(true)
    }
}
