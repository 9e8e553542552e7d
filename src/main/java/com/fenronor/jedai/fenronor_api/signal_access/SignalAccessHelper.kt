/*
 * Per-signal access switches, a bulk setter and a merge that applies them to an FenronorConfig.
 */
package com.fenronor.jedai.fenronor_api.signal_access

import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.common.config.ControlAccess

interface SignalAccessHelper {
    fun setLocationEnabled(enabled: Boolean)
    fun setMotionEnabled(enabled: Boolean)
    fun setWifiEnabled(enabled: Boolean)
    fun setInstalledAppsEnabled(enabled: Boolean)
    fun setBluetoothEnabled(enabled: Boolean)
    fun setLanEnabled(enabled: Boolean)
    fun setTracerouteEnabled(enabled: Boolean)
    /**
     * Sets every switch at once from one ControlAccess value instead of ten separate calls.
     */
    fun setFullAccessControl(controlAccess: ControlAccess)
    fun setCampaignsEnabled(enabled: Boolean)
    fun setSignalAccessDownloadableModels(enabled: Boolean)
    fun setReportsEnabled(enabled: Boolean)
    fun updateConfigWithControlAccess(currentFenronorConfig: FenronorConfig): FenronorConfig

}
