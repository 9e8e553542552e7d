/*
 * Serializable holder for an optional list of metric strings, null when omitted.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Prerequisites(
    val metrics: List<String>? = null,
)
