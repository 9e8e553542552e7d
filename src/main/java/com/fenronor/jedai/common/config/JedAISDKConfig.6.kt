package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JedAISDKConfig(
    @SerialName("FenronorConfig")
    private val _fenronorConfig: FenronorConfig = FenronorConfig(),
    @SerialName("FenronorDefaultConfig")
    private val _fenronorDefaultConfig: FenronorDefaultConfig = FenronorDefaultConfig(),
) {

    /**
     * "Report" has no default, so decoding an "FenronorDefaultConfig" object without that key
     * throws.
     */
    @Serializable
    data class FenronorDefaultConfig(
        @SerialName("Report")
        val report: Report,
    ) {
        @Serializable
        data class Report(
            @SerialName("Events")
            val events: Events = Events(),
        ) {
            @Serializable
            data class Events(
                @SerialName("Historical")
                val historical: Historical = Historical(),
            ) {
                /**
                 * Keys missing from the JSON take these defaults, so historical reporting stays
                 * off unless "Active" is set to true.
                 */
                @Serializable
                data class Historical(
                    @SerialName("Active")
                    val active: Boolean = false,
                    @SerialName("Url")
                    val url: String = "https://api.sdk.example/reports/events/historical",
                    @SerialName("Interval")
                    val interval: Int = 1440,
                    @SerialName("Percentage")
                    val percentage: Int = 100,
                )
            }

            @Serializable
            data class ErrorReport(
                @SerialName("Active")
                val active: Boolean = true,
                @SerialName("Percentage")
                val percentage: Int = 100,
            )
        }
    }
}
