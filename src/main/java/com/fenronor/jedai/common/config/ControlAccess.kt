/*
 * Holds the switches for which device signals may be collected and whether campaigns, downloadable
 * models and reports are enabled, read and written through kotlinx.serialization. mergeWith folds
 * two sets into one.
 */
package com.fenronor.jedai.common.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every switch defaults to true, so a field missing from decoded input stays allowed. The
 * external-IP switch uses the key "signalsAccessIspExtIP", not its property name.
 */
@Serializable
data class ControlAccess(
    val signalsAccessInstalledApps: Boolean = true,
    val signalsAccessLocation: Boolean = true,
    val signalsAccessMotion: Boolean = true,
    val signalsAccessBluetooth: Boolean = true,
    val signalsAccessWifi: Boolean = true,
    val signalsAccessLan: Boolean = true,
    val signalsAccessTraceroute: Boolean = true,
    @SerialName("signalsAccessIspExtIP")
    val signalAccessIPBasedExtIp: Boolean = true,
    val enableCampaigns: Boolean = true,
    val enableDownloadableModels: Boolean = true,
    val enableReports: Boolean = true
) {
    /**
     * ANDs each field, so false from either side wins: location true here and false in other gives
     * false. Merging with a default instance returns an equal copy. A newly added field must be
     * listed here, or copy keeps only this side's value.
     */
    fun mergeWith(other: ControlAccess) = this.copy(
        signalsAccessInstalledApps = signalsAccessInstalledApps && other.signalsAccessInstalledApps,
        signalsAccessLocation = signalsAccessLocation && other.signalsAccessLocation,
        signalsAccessMotion = signalsAccessMotion && other.signalsAccessMotion,
        signalsAccessBluetooth = signalsAccessBluetooth && other.signalsAccessBluetooth,
        signalsAccessWifi = signalsAccessWifi && other.signalsAccessWifi,
        signalsAccessLan = signalsAccessLan && other.signalsAccessLan,
        signalsAccessTraceroute = signalsAccessTraceroute && other.signalsAccessTraceroute,
        signalAccessIPBasedExtIp = signalAccessIPBasedExtIp && other.signalAccessIPBasedExtIp,
        enableCampaigns = enableCampaigns && other.enableCampaigns,
        enableDownloadableModels = enableDownloadableModels && other.enableDownloadableModels,
        enableReports = enableReports && other.enableReports,
    )
}
