package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every section has a default, so a JSON object missing any of these keys still decodes.
 */
@Serializable
class JedAISDKConfig(
    @SerialName("BackgroundRecognition") val backgroundRecognition: BackgroundRecognition = BackgroundRecognition(),
    @SerialName("BackgroundCameraRecognition") val backgroundCameraRecognition: BackgroundCameraRecognition = BackgroundCameraRecognition(),
    @SerialName("Recognition") val recognition: Recognition = Recognition(),
    @SerialName("UsageStats") val usageStats: UsageStats = UsageStats(),
) {

    /**
     * Report has no default, so decoding fails when the "Report" key is absent.
     */
    @Serializable
    class FenronorDefaultConfig(
        @SerialName("Report") val report: Report
    ) {

        @Serializable
        class Report {

            @Serializable
            data class JemaTriggerReport(
                @SerialName("Historical") val historical: Historical = Historical(),
                @SerialName("UseMSTag") val useMsTag: Boolean = false
            ) {

                @Serializable
                data class Historical(
                    @SerialName("Active") val active: Boolean = true,
                    @SerialName("Url") val url: String = "",
                    @SerialName("Interval") val interval: Int = 60 * 24,
                    @SerialName("Percentage") val percentage: Int = 100
                )

            }

        }
    }

}
