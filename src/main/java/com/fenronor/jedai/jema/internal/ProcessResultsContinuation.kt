package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.models.Manifest

internal class ProcessResultsContinuation(
    private val campaignManager: CampaignManagerImpl,
    private val campaigns: Manifest,
    private val syncResult: ArtifactsManagerResult
) {

    /**
     * Makes the manifest campaigns plus their dependents the active set. Stored keys of campaigns
     * no longer listed are dropped, and new or updated ones are notified.
     */
    fun process() {
        val updatedArtifacts = syncResult.updatedIds
        val failedArtifacts = syncResult.failedIds.keys

        campaignManager.logger.fine {
            "Processing manifest on campaign store"
        }

        val fullActiveCampaigns = campaignManager.campaignStore.getActiveIds()
        val allAvailableCampaigns = buildSet {
            campaigns.campaigns.forEach { campaign ->
                add(campaign.identifier)
                addAll(campaignManager.campaignStore.getDependentIds(campaign.identifier))
            }
        }

        campaignManager.logger.info {
            "Active campaigns: $allAvailableCampaigns"
        }

        // Untracked campaigns that did not fail sync get their counter stored, or -1 when there is
        // none.
        val requestedArtifacts = allAvailableCampaigns - campaignManager.trackedIds
        val pendingArtifacts = (requestedArtifacts - failedArtifacts).toSet()
        pendingArtifacts.forEach { identifier ->
            val counters = campaignManager.counterStore.getCounters(identifier) ?: -1
            campaignManager.keyValueWriter.putInt(identifier, counters)
        }
        // Updated artifacts count only if they are already tracked.
        val readyForRemoteInference = updatedArtifacts intersect campaignManager.trackedIds
        val removed = fullActiveCampaigns - allAvailableCampaigns
        removed.forEach(campaignManager.keyValueWriter::removeKey)
        val notify = pendingArtifacts.union(readyForRemoteInference)

        campaignManager.campaignStore.saveActiveIds(allAvailableCampaigns)
        campaignManager.removeCampaigns(removed)
        // No notification is sent when nothing is new or updated.
        if (notify.isNotEmpty()) {
            campaignManager.notifyCampaignsChanged(notify)
        }
    }
}
