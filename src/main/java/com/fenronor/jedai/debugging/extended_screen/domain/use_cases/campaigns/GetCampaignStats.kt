package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

import com.fenronor.jedai.jema.JedAIJema

/**
 * The use case for getting campaign stats
 */
class GetCampaignStats {

    /**
     * Gets campaign stats
     * @return a map of stats
     */
    operator fun invoke(identifier: String): Map<String, Int> {
        // Returns JedAIJema's stats map unchanged, keyed by stat name with counts.
        return JedAIJema.getCampaignStats(identifier)
    }

}
