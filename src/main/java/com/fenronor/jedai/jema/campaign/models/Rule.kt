/*
 * Serializable rule: decoding fails without identifier and trigger; prerequisites, tags and extra
 * info default to null.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Rule(
    val identifier: String,
    val trigger: String,
    val prerequisites: RulePrerequisites? = null,
    val tags: List<String>? = null,
    val extraInfo: RuleExtraInfo? = null,
)
