package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JedAISDKConfig {

    @Serializable
    class FenronorDefaultConfig(private val operational: Operational) {

        /**
         * Each field has a default, so keys missing from the JSON get these defaults when
         * decoding.
         */
        @Serializable
        data class Operational(
            @SerialName("RemoteConfig")
            val remoteConfig: RemoteConfig = RemoteConfig(),
            @SerialName("Campaigns")
            val campaigns: Campaigns = Campaigns(),
            @SerialName("EnabledPercentage")
            val enabledPercentage: Int = 0,
            @SerialName("SignalControlAccess")
            var controlAccess: ControlAccess = ControlAccess()
        ) {
            @Serializable
            data class RemoteConfig(
                @SerialName("Interval")
                val interval: Int = 24 * 60
            )

            @Serializable
            data class Campaigns(
                @SerialName("Interval")
                val interval: Int = 6 * 60
            )
        }
    }
}
