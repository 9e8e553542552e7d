/*
 * Lists every campaign as a map holding only its title and identifier, in the order
 * getAllCampaigns returns them.
 */
package com.fenronor.jedai.fenronor_api.implementations

import com.fenronor.jedai.jema.JedAIJema

internal object GetCampaignsOperation : () -> List<Map<String, String>> {
    override fun invoke(): List<Map<String, String>> =
        JedAIJema.getAllCampaigns().map {
            mapOf("title" to it.title, "identifier" to it.identifier)
        }
}
