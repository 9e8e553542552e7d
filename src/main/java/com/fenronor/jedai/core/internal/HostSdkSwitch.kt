package com.fenronor.jedai.core.internal

import android.content.SharedPreferences

/**
 * The host's switch of the core, on while JedAI is started. It is kept in memory, not in the SDK's
 * preferences (the key SdkStateTracker listens for is hidden), so register has no preference change to
 * report; a change of the switch reaches SdkStateTracker through its setVisible.
 */
class HostSdkSwitch : SdkSettings {
    @Volatile
    override var isEnabled: Boolean = false

    override fun register(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
    }
}
