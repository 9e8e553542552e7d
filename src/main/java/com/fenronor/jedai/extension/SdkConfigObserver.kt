package com.fenronor.jedai.extension

import android.content.Context
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener

/**
 * Follows the SDK for DeepMs: its enabled state (reported to the registered callback with the
 * state name) and changes of the DeepMs remote config (which raise NewConfigCheck).
 */
object SdkConfigObserver {
    private var callback: ((String?, Boolean) -> Unit)? = null

    private val listener = SdkStateChangedListener { state ->
        callback?.invoke(state.name, state != SdkState.DISABLED)
    }

    @JvmStatic
    fun register(onEnabledChanged: (String?, Boolean) -> Unit) {
        callback = onEnabledChanged
        JedAIApiWrapperThreadSafe.getInstance().addSdkStateChangeListener(listener)
    }

    /** The SDK config has just been read: no new check is pending. */
    @JvmStatic
    fun refresh(context: Context) {
        DeepMs.getPreferences(context).edit().putBoolean("NewConfigCheck", false)
            .putLong("LastSdkConfigCheck", System.currentTimeMillis()).apply()
    }

    /** Raises NewConfigCheck when the SDK holds a DeepMs config other than the one last merged. */
    @JvmStatic
    fun poll(context: Context) {
        val remote = try {
            JedAIApiWrapperThreadSafe.getInstance().getDeepMsConfig()
        } catch (e: Exception) {
            null
        }
        if (!remote.isNullOrEmpty() && remote != ConfigManager.loadRemoteConfig(context)) {
            DeepMs.getPreferences(context).edit().putBoolean("NewConfigCheck", true).apply()
        }
    }
}
