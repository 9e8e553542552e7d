package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
class JedAISDKConfig(
    val fenronorDefaultConfig: FenronorDefaultConfig?,
    val deviceConfig: DeviceConfig?
) {

    @Serializable
    data class FenronorDefaultConfig(private val metadata: Metadata = Metadata(), val msConfiguration: MsConfiguration?) {

        /**
         * Missing "Version", "Build" or "Comment" keys take these defaults.
         */
        @Serializable
        data class Metadata(@SerialName("Version") val version: String = "2020-02-20 02:20", @SerialName("Build") val build: Int = 0, @SerialName("Comment") val comment: String = "Comment about this build",)

        /**
         * Keys must match JSON "DeepMS" and "SDK"; a missing key decodes to an empty object
         * instead of failing.
         */
        @Serializable
        data class MsConfiguration(@SerialName("DeepMS") val deepMs: JsonObject = JsonObject(emptyMap()), @SerialName("SDK") val sdk: JsonObject = JsonObject(emptyMap()),)

    }

    /**
     * Not serializable, so JSON decoding never fills it.
     */
    data class AndroidManifestLoadConfig(
            val geofenceConfigEnabled: Boolean = false,
            val wifiConfigEnabled: Boolean = false,
            val bleConfigEnabled: Boolean = false,
            val backendUrl: String = "https://api.backend.example/",
            val connectionTimeout: Long = 10
    )

    @Serializable
    class DeviceConfig(
        private var _updatedConfig: JsonObject?
    )
}
