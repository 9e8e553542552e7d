/*
 * Forwards a campaign identifier to JedAIJema.simulateCampaign and returns nothing.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns

import com.fenronor.jedai.jema.JedAIJema

class SimulateCampaign {
    operator fun invoke(identifier: String){
        JedAIJema.simulateCampaign(identifier)
    }
}
