/*
 * Holds one quota limit and the from-to timestamp window it covers.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class QuotaInterval(
    val quota: Int,
    val from: Long,
    val to: Long
)
