/*
 * Serializable optional geofence provider list used as a rule's prerequisites; defaults to null.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class RulePrerequisites(
    val geofenceProviders: List<CampaignProvider>? = null,
)
