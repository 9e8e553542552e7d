package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing "FenronorDefaultConfig" key decodes to the default tree, but an explicit JSON null
 * leaves the field null.
 */
@Serializable
data class JedAISDKConfig(
    @SerialName("FenronorDefaultConfig")
    private val fenronorDefaultConfig: FenronorDefaultConfig? = FenronorDefaultConfig()
) {

    @Serializable
    data class FenronorDefaultConfig(
        @SerialName("Report")
        private val report: Report = Report()
    ) {

        @Serializable
        data class Report(
            @SerialName("Debug")
            val debug: Debug = Debug(),
            @SerialName("CrashReport")
            val crashReport: CrashReport? = CrashReport()
        ) {
            @Serializable
            data class Debug(
                @SerialName("Historical")
                val historical: Historical = Historical()
            ) {
                /**
                 * Absent keys fall back to these defaults, so historical debug reporting is off.
                 */
                @Serializable
                data class Historical(
                    @SerialName("Active")
                    val active: Boolean = false,
                    @SerialName("Url")
                    val url: String = "https://api.config.example/reports/debug/historical",
                    @SerialName("Interval")
                    val interval: Int = 1440,
                    @SerialName("Percentage")
                    val percentage: Int = 100
                )
            }

            /**
             * Crash reporting stays on unless the config disables it. An explicit null
             * "CrashReport" yields null rather than this default.
             */
            @Serializable
            data class CrashReport(
                @SerialName("Active")
                var active: Boolean = true,
            )
        }
    }
}
