package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Quotas(
    private val minimalInterval: Double? = null,
    val totalQuota: Int? = null
) {
    val minimalIntervalMillis: Long?
        get() {
            // Drops fractional seconds before scaling, so 1.5 becomes 1000 ms.
            return minimalInterval?.toLong()?.times(1000)
        }
}
