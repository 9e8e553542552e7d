/*
 * Reconciles the campaign store with a fetched manifest and an artifact sync result, then updates
 * report counters and activates or drops campaigns on the manager.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

internal class ProcessResultsContinuation(
    private val campaignManager: CampaignManagerImpl,
    private val campaigns: Manifest,
    private val syncResult: ArtifactsManager.ArtifactsManagerResult
) {

    fun process() {
        val updatedArtifacts = syncResult.updatedIds
        val failedArtifacts = syncResult.failedIds.keys

        campaignManager.logger.fine {
            "Processing manifest on campaign store"
        }

        val fullActiveCampaigns = campaignManager.campaignStore.pendingIds
        // Manifest campaign ids plus each campaign's tag ids from the store.
        val allAvailableCampaigns = buildSet {
            campaigns.campaigns.forEach { campaign ->
                add(campaign.identifier)
                addAll(campaignManager.campaignStore.getCampaignTagIds(campaign.identifier))
            }
        }

        campaignManager.logger.info {
            "Active campaigns: $allAvailableCampaigns"
        }

        // E.g. store pending {A,B}, manifest ids {A,C,T}, failed {C}, updated {A}: requested
        // {C,T}, pending {T}, ready {A}, removed {B}, notify {T,A}.
        val requestedArtifacts = allAvailableCampaigns - fullActiveCampaigns
        val pendingArtifacts = (requestedArtifacts - failedArtifacts).toSet()
        pendingArtifacts.forEach { identifier ->
            val counters = campaignManager.manifestManager.getQuotaCount(identifier) ?: -1
            campaignManager.reportFacade.putInt(identifier, counters)
        }
        val readyForRemoteInference = updatedArtifacts intersect fullActiveCampaigns
        val removed = fullActiveCampaigns - allAvailableCampaigns
        removed.forEach(campaignManager.reportFacade::removeKey)
        val notify = pendingArtifacts.union(readyForRemoteInference)

        // The new id set is saved before dropping and activating, so both calls run after the
        // store is updated.
        campaignManager.campaignStore.setCampaignIds(allAvailableCampaigns)
        campaignManager.dropCampaigns(removed)
        if (notify.isNotEmpty()) {
            campaignManager.activateCampaigns(notify)
        }
    }
}
