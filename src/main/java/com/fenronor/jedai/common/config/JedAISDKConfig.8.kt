package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class JedAISDKConfig {
    @Serializable
    class FenronorDefaultConfig {
        /**
         * The serial names fix the JSON keys, so renaming a Kotlin property leaves the wire format
         * unchanged.
         */
        @SerialName("SdkVersion")
        val sdkVersion: Int = 4

        @SerialName("Reporting")
        val report = Report(Report.Microsegments())


        @Serializable
        class Report(microsegments: Microsegments) {
            @SerialName("Microsegments")
            var microsegments = microsegments

            @SerialName("Upload")
            val upload: Upload = Upload()

            // Every field has a default, so keys missing from the decoded JSON keep these values,
            // and a missing Exclude stays null rather than empty.
            @Serializable
            data class Microsegments(
                @SerialName("Url") var url: String = "https://api.vendor.example/reports/microsegments/periodical",
                @SerialName("Active") var active: Boolean = false,
                @SerialName("Interval") val interval: Int = 24 * 60,
                @SerialName("Percentage") var percentage: Int = 100,
                @SerialName("Include") var include: Map<String, MS> = emptyMap(),
                @SerialName("Exclude") var exclude: List<String>? = null
            ) {

                @Serializable
                data class MS(
                    @SerialName("Timeframes") var timeFrames: Set<String> = emptySet()
                )
            }

        }
    }
}
