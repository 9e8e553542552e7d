package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both sections have defaults, so a missing key falls back to the built-in settings instead of
 * failing decoding.
 */
@Serializable
data class JedAISDKConfig(
    val fenronorServerConfig: FenronorDefaultConfig = FenronorDefaultConfig(),
    val cloudifyConfig: CloudifyDefaultConfig = CloudifyDefaultConfig()
) {

    @Serializable
    data class FenronorDefaultConfig(
        val report: Report
    ) {

        /**
         * The primary constructor gives report no default, so decoded input still needs "report";
         * this constructor serves direct construction.
         */
        constructor() : this(Report())

        /**
         * Keys are capitalised through SerialName, and EncodedEnrichment is decoded with the same
         * shape as MicrosegmentsSnapshot.
         */
        @Serializable
        data class Report(
            @SerialName("Microsegments")
            var microsegments: Microsegments = Microsegments(),
            @SerialName("CrashReport")
            val crashReport: CrashReport = CrashReport(),

            @SerialName("MicrosegmentsSnapshot")
            val microsegmentsSnapshot: MicrosegmentsSnapshot = MicrosegmentsSnapshot(),

            @SerialName("EncodedEnrichment")
            val encodedEnrichment: MicrosegmentsSnapshot = MicrosegmentsSnapshot(),

            @SerialName("JeMATrigger")
            val jemaTriggerReport: JemaTriggerReport = JemaTriggerReport(),

            @SerialName("Events")
            val events: Events = Events(),
            @SerialName("ErrorReport")
            val errorReport: ErrorReport = ErrorReport(),

            @SerialName("Debug")
            val debug: Debug = Debug(),
        )
    }
}
