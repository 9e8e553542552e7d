/*
 * Builds a log message, only when invoked, that lists the active campaign ids from a new manifest
 * in insertion order.
 */
package com.fenronor.jedai.jema.internal

class ActiveCampaignsLogLambda(private val activeCampaignIds: LinkedHashSet<String>): () -> String
{
    override fun invoke(): String
    {
        return "processManifest: activeCampaignsInNewManifestIds: $activeCampaignIds"
    }
}
