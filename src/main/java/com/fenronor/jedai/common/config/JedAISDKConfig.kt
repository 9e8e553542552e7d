/*
 * Describes the SDK configuration as a tree of kotlinx-serializable data classes in which every
 * branch has a default, so a JSON document that names only some keys still decodes into a complete
 * JedAISDKConfig. Most JSON keys are fixed by @SerialName in PascalCase, while fields without it
 * use their Kotlin property names. The same JSON tree is produced again by toString.
 * NetProviderResolution.mergeWith and getPoiSearchRadius are the only logic beyond the data
 * shapes.
 */
package com.fenronor.jedai.common.config

import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject

/**
 * Root of the tree; only deviceConfig defaults to null. The private _fenronorConfig is a
 * constructor property, so it is still read and written under the key "FenronorConfig".
 * fenronorServerConfig reuses the FenronorDefaultConfig shape but is keyed by its property name.
 */
@Serializable
data class JedAISDKConfig(
    @SerialName("FenronorDefaultConfig")
    val fenronorDefaultConfig: FenronorDefaultConfig = FenronorDefaultConfig(),
    val deviceConfig: DeviceConfig? = null,
    val fenronorServerConfig: FenronorDefaultConfig = FenronorDefaultConfig(),
    val cloudifyConfig: CloudifyDefaultConfig = CloudifyDefaultConfig(),
    @SerialName("FenronorConfig")
    private val _fenronorConfig: FenronorConfig = FenronorConfig(),
    @SerialName("BackgroundRecognition") val backgroundRecognition: BackgroundRecognition = BackgroundRecognition(),
    @SerialName("BackgroundCameraRecognition") val backgroundCameraRecognition: BackgroundCameraRecognition = BackgroundCameraRecognition(),
    @SerialName("Recognition") val recognition: Recognition = Recognition(),
    @SerialName("UsageStats") val usageStats: UsageStats = UsageStats(),
    @SerialName("PlayerEventsNamespace")
    val playerEventsNamespace: String = "JedAIPlayer",
) {
    /**
     * Replaces the generated data class text with pretty-printed JSON from a fresh Json instance.
     * That instance keeps kotlinx's default encodeDefaults = false, so properties equal to their
     * defaults are left out; a fully default config prints as "{}".
     */
    override fun toString(): String {
        return Json { prettyPrint = true }.encodeToString(serializer(), this)
    }

    /**
     * One bundle of metadata, operational, report, microservice and service settings; sdkVersion
     * falls back to 4 when the key is absent.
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
        val services: Services = Services(),
        @SerialName("SdkVersion")
        val sdkVersion: Int = 4
    ) {

        /**
         * The default version text is the same literal as CONFIG_VERSION_NAME in the companion, so
         * the two must be changed together.
         */
        @Serializable
        data class Metadata(@SerialName("Version") val version: String = "2020-02-20 02:20", @SerialName("Build") val build: Int = 0, @SerialName("Comment") val comment: String = "Comment about this build",)

        /**
         * Both entries are kept as untyped JSON trees and are not checked against any schema; each
         * defaults to an empty object.
         */
        @Serializable
        data class MsConfiguration(@SerialName("DeepMS") val deepMs: JsonObject = JsonObject(emptyMap()), @SerialName("SDK") val sdk: JsonObject = JsonObject(emptyMap()),)

        /**
         * enabledPercentage defaults to 0. controlAccess is a var read from the key
         * "SignalControlAccess", which differs from its property name.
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
            /**
             * 24 * 60 gives 1440, the same value that the report Historical sections use as their
             * default interval.
             */
            @Serializable
            data class RemoteConfig(
                @SerialName("Interval")
                val interval: Int = 24 * 60
            )

            /**
             * 6 * 60 gives 360, a quarter of the RemoteConfig default.
             */
            @Serializable
            data class Campaigns(
                @SerialName("Interval")
                val interval: Int = 6 * 60
            )
        }

        /**
         * crashReport is nullable with a non-null default: a missing key yields CrashReport(active
         * = true), while an explicit JSON null yields null. encodedEnrichment reuses the
         * MicrosegmentsSnapshot shape.
         */
        @Serializable
        data class Report(
            @SerialName("Microsegments")
            var microsegments: Microsegments = Microsegments(),
            @SerialName("CrashReport")
            val crashReport: CrashReport? = CrashReport(),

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

            @SerialName("Upload")
            val upload: Upload = Upload(),
        ) {
            @Serializable
            data class Debug(
                @SerialName("Historical")
                val historical: Historical = Historical()
            ) {
                /**
                 * Off by default, with a 1440 interval and a percentage of 100.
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
             * active is a var, so it can be changed on an existing instance after decoding.
             */
            @Serializable
            data class CrashReport(
                @SerialName("Active")
                var active: Boolean = true,
            )

            @Serializable
            data class Events(
                @SerialName("Historical")
                val historical: Historical = Historical(),
            ) {
                /**
                 * Has the same fields and defaults as Debug.Historical except for its url, but it
                 * is a separate type, so the two cannot be assigned to each other.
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

            /**
             * Unlike the historical reports, error reporting is on by default for 100 percent.
             */
            @Serializable
            data class ErrorReport(
                @SerialName("Active")
                val active: Boolean = true,
                @SerialName("Percentage")
                val percentage: Int = 100,
            )

            @Serializable
            data class JemaTriggerReport(
                @SerialName("Historical") val historical: Historical = Historical(),
                @SerialName("UseMSTag") val useMsTag: Boolean = false
            ) {

                /**
                 * Active by default, but its default url is empty, unlike the other Historical
                 * sections.
                 */
                @Serializable
                data class Historical(
                    @SerialName("Active") val active: Boolean = true,
                    @SerialName("Url") val url: String = "",
                    @SerialName("Interval") val interval: Int = 60 * 24,
                    @SerialName("Percentage") val percentage: Int = 100
                )

            }

            /**
             * include maps a string key to an MS entry, and exclude stays null unless the key is
             * given. Most fields are vars, so they can be changed after decoding.
             */
            @Serializable
            data class Microsegments(
                @SerialName("Url") var url: String = "https://api.vendor.example/reports/microsegments/periodical",
                @SerialName("Active") var active: Boolean = false,
                @SerialName("Interval") val interval: Int = 24 * 60,
                @SerialName("Percentage") var percentage: Int = 100,
                @SerialName("Include") var include: Map<String, MS> = emptyMap(),
                @SerialName("Exclude") var exclude: List<String>? = null
            ) {

                /**
                 * Because timeFrames is a Set, repeated strings in the JSON array collapse into a
                 * single entry.
                 */
                @Serializable
                data class MS(
                    @SerialName("Timeframes") var timeFrames: Set<String> = emptySet()
                )
            }

            /**
             * include is a flat list here, whereas in Microsegments it is a map to MS entries.
             */
            @Serializable
            data class MicrosegmentsSnapshot(
                @SerialName("Include") val include: List<String> = emptyList(),
                @SerialName("Exclude") var exclude: List<String>? = null,
                @SerialName("Interval") var interval: Int = 24 * 60,
                @SerialName("Active") var active: Boolean = false,
                @SerialName("Percentage") var percentage: Int = 100,
                @SerialName("Url") val url: String = ""
            )
        }

        @Serializable
        data class Services
        (@SerialName("NetProviderResolution")
         var netProviderResolution: NetProviderResolution = NetProviderResolution()
        ) {

            // Off by default with a percentage of 0. The url is nullable, so sending an explicit
            // null lets mergeWith keep the other side's url.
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
                    // For example, if this has active = true, geoAware = false, percentage = 0 and
                    // url = null, and the other has active = true, geoAware = true, percentage =
                    // 50 and url = X, the result has active = true, geoAware = false, percentage =
                    // 0 and url = X.
                    return this.copy(
                        active = resolution.active && active,
                        geoAware = resolution.geoAware && geoAware,
                        url = resolution.url ?: url,
                    )
                }

            }

            // Divides by a fixed 111,320 metres per degree, so 111,320 m gives 1.0 and 556.6 m
            // gives 0.005.
            companion object {
                /** A search radius in metres as degrees of latitude (the unit of the stored POIs' box query). */
                @JvmStatic
                fun getPoiSearchRadius(meters: Double): Double = meters / 111_320.0
            }
        }
    }

    data class AndroidManifestLoadConfig(
            val geofenceConfigEnabled: Boolean = false,
            val wifiConfigEnabled: Boolean = false,
            val bleConfigEnabled: Boolean = false,
            val backendUrl: String = "https://api.backend.example/",
            val connectionTimeout: Long = 10
    )

    /**
     * _updatedConfig is nullable but has no default, so a decoded "deviceConfig" object must
     * contain the "_updatedConfig" key, although its value may be null. DeviceConfig is not a data
     * class, so two root configs holding different DeviceConfig instances never compare equal.
     */
    @Serializable
    class DeviceConfig(
        private var _updatedConfig: JsonObject?
    )

    companion object {
        /**
         * Holds the same text as the Metadata.version default.
         */
        const val CONFIG_VERSION_NAME = "2020-02-20 02:20"
    }
}
