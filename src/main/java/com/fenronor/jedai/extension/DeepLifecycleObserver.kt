package com.fenronor.jedai.extension

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Notes when the app comes to the foreground (LastTimeOpenedApp, for DaysSinceAppOpen). */
class DeepLifecycleObserver : DefaultLifecycleObserver {
    private var released = false

    override fun onStart(owner: LifecycleOwner) {
        if (released) return
        val context = DeepMs.appContext ?: return
        DeepMs.getPreferences(context).edit().putLong("LastTimeOpenedApp", System.currentTimeMillis()).apply()
    }

    /** Stops recording; called when DeepMs stops, before the observer is removed. */
    fun release() {
        released = true
    }
}
