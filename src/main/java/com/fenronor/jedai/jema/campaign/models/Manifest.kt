/*
 * Serializable root listing manifest campaigns; notification quotas default to null when absent.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Manifest(
    val campaigns: List<ManifestCampaign>,
    val notificationsQuotas: List<NotificationQuota>? = null,
)
