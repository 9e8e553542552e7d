/*
 * Holds the SDK's client-facing settings as a serializable data class and turns a subset of them
 * into an ExternalPolicy. Every property has a default, so input that omits a key gets that value.
 * toExternalPolicy reads the signal-access flags, the feature flags and the net-provider settings;
 * the other properties are not part of the policy it returns.
 */
package com.fenronor.jedai.fenronor_api.model

import androidx.annotation.Keep
import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.config.ExternalPolicy
import com.fenronor.jedai.common.config.JedAISDKConfig
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinkers from removing or renaming the class. For example, decoding
 * {"enableVehicleHighAccuracy": true} sets vehicleHighAccuracy to true through its SerialName, and
 * inVehicleLocationRateSec stays at 30.
 */
@Keep
@Serializable
data class FenronorConfig(

    val notificationChannelId: String? = null,

    val enableAudienceAnalytics :Boolean = false,
    val jedaiAutoEnabled: Boolean = true,

    val remoteNotificationEnabled: Boolean = false,

    @SerialName("enableVehicleHighAccuracy")
    val vehicleHighAccuracy: Boolean = false,
    val inVehicleLocationRateSec: Long = 30,

    val signalsAccessLocation: Boolean = true,
    val signalsAccessBluetooth: Boolean = true,
    val signalsAccessInstalledApps: Boolean = true,
    val signalsAccessMotion: Boolean = true,
    val signalsAccessWifi: Boolean = true,
    val signalsAccessLan: Boolean = true,
    val signalsAccessTraceroute: Boolean = true,
    val netProviderResolution: Boolean = false,
    val netProviderGeoAwareResolution: Boolean = false,
    val netProviderUrl: String? = null,
    val enableCampaigns: Boolean = true,
    val enableDownloadableModels: Boolean = true,
    val enableReports: Boolean = true,
    val configurePoi: Boolean = true,
    val enableInternalLog: Boolean = true,
    val clientName: String? = null,
    val reportBaseUrl: String? = null,
    val manifestUrl: String? = null,
    val remoteConfigUrl: String? = null,
    val usageReportUrl: String? = null,
    val poiUrl : String = "https://api.sdk-vendor.example/poi",
    val pnsUrl : String = "https://pns-dev.sdk-vendor.example",
) {

    fun toExternalPolicy(): ExternalPolicy {
        // Copies the seven signalsAccess flags and the campaign, model and report flags one for
        // one.
        val controlAccess = ControlAccess(
            signalsAccessInstalledApps = signalsAccessInstalledApps,
            signalsAccessLocation = signalsAccessLocation,
            signalsAccessMotion = signalsAccessMotion,
            signalsAccessBluetooth = signalsAccessBluetooth,
            signalsAccessWifi = signalsAccessWifi,
            signalsAccessLan = signalsAccessLan,
            signalsAccessTraceroute = signalsAccessTraceroute,
            enableCampaigns = enableCampaigns,
            enableDownloadableModels = enableDownloadableModels,
            enableReports = enableReports
        )
        // Groups the two resolution switches with netProviderUrl, which can be null when no URL is
        // set.
        val netProviderResolution = JedAISDKConfig.FenronorDefaultConfig.Services.NetProviderResolution(
            active = netProviderResolution,
            geoAware = netProviderGeoAwareResolution,
            url = this.netProviderUrl
        )
        // Each call builds a new ExternalPolicy from the current property values.
        return ExternalPolicy(controlAccess = controlAccess, netProviderResolution = netProviderResolution)
    }
}
