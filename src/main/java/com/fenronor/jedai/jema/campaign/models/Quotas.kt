package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Quotas(
    private val minimalInterval: Double? = null,
    val totalQuota: Int? = null
) {
    val minimalIntervalMillis: Long?
        get() {
            // Scales seconds to milliseconds before converting, so 1.5 becomes 1500 ms.
            return minimalInterval?.times(1000)?.toLong()
        }
}
