package com.fenronor.jedai.core.internal

import android.content.SharedPreferences

/** The stored SDK switch SdkStateTracker follows: whether the SDK is enabled, and change notification. */
interface SdkSettings {
    val isEnabled: Boolean

    fun register(listener: SharedPreferences.OnSharedPreferenceChangeListener)
}
