/*
 * Builds the message, only when invoked, saying that the given campaign id could not be loaded.
 */
package com.fenronor.jedai.jema.internal

class CampaignLoadFailureLambda(private val campaignId: String): () -> String
{
    override fun invoke(): String
    {
        return "Could not load campaign for id $campaignId"
    }
}
