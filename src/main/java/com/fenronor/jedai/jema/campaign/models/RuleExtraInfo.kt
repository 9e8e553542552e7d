/*
 * Serializable wrapper for optional application event info, null when absent from input.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class RuleExtraInfo(
    val applicationEvent: ApplicationEventInfo? = null,
)
