/*
 * Serializable model that pairs a zone identifier with its list of geohash area strings.
 */
package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.fenronor.jedai.jema.campaign.models.Zone")
data class Zone(
    val identifier: String,
    val geohashAreas : List<String>,
)
