/*
 * Persists per-signal access switches as booleans in Storage and later folds them into an
 * FenronorConfig. Each setter writes a single key, and setFullAccessControl writes all ten from a
 * ControlAccess. updateConfigWithControlAccess reads every key back, takes the config's own field
 * for any key with no value, and returns a copy holding the merged values. The passed config is
 * not modified. Switches only affect configs merged after they are written, so setters must run
 * before the merge.
 */
package com.fenronor.jedai.fenronor_api.signal_access

import android.util.Log
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.common.config.ControlAccess

class SignalAccessHelperImpl(
    private val storage: Storage
) : SignalAccessHelper {
    /**
     * Storage key names; renaming one leaves values saved under the old name unread, so that field
     * falls back to the config's value.
     */
    companion object {
        private const val KEY_CONTROL_ACCESS_BLUETOOTH = "control_access_bluetooth_key"
        private const val KEY_CONTROL_ACCESS_CAMPAIGNS = "control_access_campaigns_key"
        private const val KEY_CONTROL_ACCESS_INSTALLED_APPS = "control_access_installed_apps_key"
        private const val KEY_CONTROL_ACCESS_LAN = "control_access_lan_key"
        private const val KEY_CONTROL_ACCESS_TRACEROUTE = "control_access_traceroute_key"
        private const val KEY_CONTROL_ACCESS_REPORTS = "control_access_reports_key"
        private const val KEY_CONTROL_ACCESS_MODELS = "control_access_models_key"
        private const val KEY_CONTROL_ACCESS_WIFI = "control_access_wifi_key"
        private const val KEY_CONTROL_ACCESS_MOTION = "control_access_motion_key"
        private const val KEY_CONTROL_ACCESS_LOCATION = "control_access_location_key"
    }

    /**
     * Persisted in Storage and applied to signalsAccessBluetooth at the next merge.
     */
    override fun setBluetoothEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_BLUETOOTH, enabled)
    }

    /**
     * Applied to enableCampaigns at the next merge rather than to a signalsAccess field.
     */
    override fun setCampaignsEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_CAMPAIGNS, enabled)
    }

    /**
     * Writes all ten keys, so after this call every field in the next merge comes from storage and
     * none falls back to the config.
     */
    override fun setFullAccessControl(controlAccess: ControlAccess) {
        setLocationEnabled(controlAccess.signalsAccessLocation)
        setMotionEnabled(controlAccess.signalsAccessMotion)
        setWifiEnabled(controlAccess.signalsAccessWifi)
        setBluetoothEnabled(controlAccess.signalsAccessBluetooth)
        setLanEnabled(controlAccess.signalsAccessLan)
        setCampaignsEnabled(controlAccess.enableCampaigns)
        setTracerouteEnabled(controlAccess.signalsAccessTraceroute)
        setSignalAccessDownloadableModels(controlAccess.enableDownloadableModels)
        setReportsEnabled(controlAccess.enableReports)
        setInstalledAppsEnabled(controlAccess.signalsAccessInstalledApps)
    }

    override fun setInstalledAppsEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_INSTALLED_APPS, enabled)
    }

    override fun setLanEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_LAN, enabled)
    }

    override fun setLocationEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_LOCATION, enabled)
    }

    override fun setMotionEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_MOTION, enabled)
    }

    override fun setReportsEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_REPORTS, enabled)
    }

    /**
     * Uses the models key and feeds enableDownloadableModels in the merge.
     */
    override fun setSignalAccessDownloadableModels(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_MODELS, enabled)
    }

    override fun setTracerouteEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_TRACEROUTE, enabled)
    }

    override fun setWifiEnabled(enabled: Boolean) {
        storage.setBoolean(KEY_CONTROL_ACCESS_WIFI, enabled)
    }

    // Stored values override the config; unset keys keep the config's value
    override fun updateConfigWithControlAccess(currentFenronorConfig: FenronorConfig): FenronorConfig {
        // A stored false is non-null, so the elvis keeps it; only a missing value falls back.
        // Example: stored false with config true gives false, and no stored value with config true
        // gives true.
        val locationEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_LOCATION)
            ?: currentFenronorConfig.signalsAccessLocation
        val motionEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_MOTION)
            ?: currentFenronorConfig.signalsAccessMotion
        val bluetoothEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_BLUETOOTH)
            ?: currentFenronorConfig.signalsAccessBluetooth
        val wifiEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_WIFI)
            ?: currentFenronorConfig.signalsAccessWifi
        val lanEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_LAN)
            ?: currentFenronorConfig.signalsAccessLan
        val tracerouteEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_TRACEROUTE)
            ?: currentFenronorConfig.signalsAccessTraceroute
        val campaignsEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_CAMPAIGNS)
            ?: currentFenronorConfig.enableCampaigns
        val modelsEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_MODELS)
            ?: currentFenronorConfig.enableDownloadableModels
        val reportsEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_REPORTS)
            ?: currentFenronorConfig.enableReports
        val installedAppsEnabled = storage.getBooleanOrNull(KEY_CONTROL_ACCESS_INSTALLED_APPS)
            ?: currentFenronorConfig.signalsAccessInstalledApps

        // copy keeps every other config field unchanged and replaces only these ten.
        val updatedFenronorConfig = currentFenronorConfig.copy(
            signalsAccessLocation = locationEnabled,
            signalsAccessMotion = motionEnabled,
            signalsAccessBluetooth = bluetoothEnabled,
            signalsAccessWifi = wifiEnabled,
            signalsAccessLan = lanEnabled,
            signalsAccessTraceroute = tracerouteEnabled,
            enableCampaigns = campaignsEnabled,
            enableDownloadableModels = modelsEnabled,
            enableReports = reportsEnabled,
            signalsAccessInstalledApps = installedAppsEnabled,
        )
        // Logs the whole merged config on every call.
        Log.i("SignalAccessHelper", "signalAccessBuffer: $updatedFenronorConfig")
        return updatedFenronorConfig
    }
}
