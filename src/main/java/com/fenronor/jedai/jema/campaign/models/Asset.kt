/*
 * Serializable record of an asset's name, type and md5, all required strings.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

@Serializable
data class Asset(
        val name: String,
        val type: String,
        val md5: String
)
