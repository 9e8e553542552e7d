package com.fenronor.jedai.jema.campaign.models

import kotlinx.serialization.Serializable

/**
 * A geofence source of a campaign rule. [type] is one of the [ProviderType] values; the optional
 * fields are read only by the provider types that use them.
 */
@Serializable
data class CampaignProvider(
    val identifier: String,
    val type: String,
    val uri: String? = null,
    val distance: Int? = null,
    val radius: Int? = null,
    val placeName: String? = null,
    val placeType: String? = null,
    val brand: String? = null,
    val countries: List<String>? = null,
    val names: List<String>? = null,
    val types: List<String>? = null,
    val brands: List<String>? = null,
    val triggers: List<String>? = null,
    val tags: List<String>? = null,
) {
    enum class ProviderType(val value: String) {
        Home("home"), Work("work"), Geojson("geojson"), Poi("poi"), Places("places")
    }
}
