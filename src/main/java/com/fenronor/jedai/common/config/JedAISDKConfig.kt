package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class JedAISDKConfig(
    @SerialName("FenronorDefaultConfig")
    val fenronorDefaultConfig: FenronorDefaultConfig = FenronorDefaultConfig()
) {
    override fun toString(): String {
        // Creates a new pretty-printing Json on each call; output uses the SerialName keys, not
        // property names.
        return Json { prettyPrint = true }.encodeToString(serializer(), this)
    }

    /**
     * Every section has a default, so JSON omitting any section still decodes.
     */
    @Serializable
    data class FenronorDefaultConfig(
        @SerialName("Metadata")
        val metadata: Metadata = Metadata(),
        @SerialName("Operational")
        val operational: Operational = Operational(),
        @SerialName("Report")
        val report: Report = Report(),
        @SerialName("MSConfiguration")
        val msConfiguration: MsConfiguration = MsConfiguration(),
        @SerialName("Services")
        val services: Services = Services()
    )

    companion object {
        const val CONFIG_VERSION_NAME = "2020-02-20 02:20"
    }
}
