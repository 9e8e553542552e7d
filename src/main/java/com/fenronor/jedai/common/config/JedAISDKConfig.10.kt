package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without the nested default config key, which has no default; the namespace falls
 * back to JedAIPlayer.
 */
@Serializable
data class JedAISDKConfig(
    @Serializable
    @SerialName("FenronorDefaultConfig")
    val fenronorDefaultConfig: FenronorDefaultConfig,
    @Serializable
    @SerialName("PlayerEventsNamespace")
    val playerEventsNamespace: String = "JedAIPlayer",
) {

    @Serializable
    data class FenronorDefaultConfig(
        @SerialName("Services")
        val services: Services
    ) {
        @Serializable
        data class Services
        (@SerialName("NetProviderResolution")
         var netProviderResolution: NetProviderResolution = NetProviderResolution()
        ) {

            // An empty object decodes to inactive, 0 percent and the default url; an explicit null
            // Url stays null.
            @Serializable
            data class NetProviderResolution(
                @SerialName("Active")
                val active: Boolean = false,
                @SerialName("Percentage")
                val percentage: Int = 0,
                @SerialName("GeoAware")
                val geoAware: Boolean = false,
                @SerialName("Url")
                val url: String? = "https://api.vendor.example/poi/isp",
            ) {

                // Flags are kept only if both sides enable them; percentage stays this one's,
                // and the other side's url wins when it is set.
                fun mergeWith(resolution: NetProviderResolution): NetProviderResolution {
                    // Unlisted fields, percentage included, come from this; when both urls are
                    // null, the result's url is null.
                    return this.copy(
                        active = resolution.active && active,
                        geoAware = resolution.geoAware && geoAware,
                        url = resolution.url ?: url,
                    )
                }

            }
        }
    }
}
