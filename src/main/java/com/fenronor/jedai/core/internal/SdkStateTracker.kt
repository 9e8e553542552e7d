/*
 * Derives the SDK state from the owner's enabled flag and a local visibility flag, and tells
 * registered listeners whenever that derived state changes. The tracker registers itself with the
 * owner at construction. It re-evaluates when a matching preference key changes or when visibility
 * is set, and notifies only if the result differs from the stored state.
 */
package com.fenronor.jedai.core.internal

import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.ViewConfiguration
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener

class SdkStateTracker(
    private val owner: SdkSettings
) : SharedPreferences.OnSharedPreferenceChangeListener, SdkStateProvider, SdkStateNotifier {

    private var visible = false

    override fun removeListener(listener: SdkStateChangedListener): Boolean = listeners.remove(listener)

    /**
     * Starts as DISABLED, so re-evaluating while the owner is still disabled sends no
     * notification.
     */
    private var currentState: SdkState = SdkState.DISABLED

    private val listeners = HashSet<SdkStateChangedListener>()

    init {
        owner.register(this)
    }

    /**
     * A new listener gets the current state at once; adding one already present returns false and
     * sends nothing.
     */
    override fun addListener(listener: SdkStateChangedListener): Boolean =
        listeners.add(listener)
            .also { if (it) listener.onSdkStateChanged(currentState) }

    override val sdkState: SdkState
        get() = currentState

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Other keys are ignored; only this computed key leads to re-evaluation.
        if (key == decode(
                21 - TextUtils.indexOf("", '0', 0),
                ((ViewConfiguration.getJumpTapTimeout() shr 16) + 27170).toChar(),
                10 - Drawable.resolveOpacity(0, 0)
            ).intern()
        ) {
            notifyIfChanged()
        }
    }

    override fun setVisible(isVisible: Boolean) {
        visible = isVisible
        notifyIfChanged()
    }

    private fun notifyIfChanged() {
        val nextState = nextState()
        // Repeated calls such as setVisible(true) twice notify listeners once.
        if (nextState != currentState) {
            currentState = nextState
            listeners.forEach { it.onSdkStateChanged(currentState) }
        }
    }

    /**
     * Enabled and visible gives RUNNING; enabled but hidden gives SUSPENDED; disabled gives
     * DISABLED whatever the visibility.
     */
    private fun nextState(): SdkState {
        return when {
            !owner.isEnabled -> SdkState.DISABLED
            owner.isEnabled && visible -> SdkState.RUNNING
            owner.isEnabled && !visible -> SdkState.SUSPENDED
            else -> currentState
        }
    }

    companion object {
        private val key: Long = -6272426886532046839L
        private val encoded: CharArray = charArrayOf()

        // Decodes an obfuscated string from the encoded table.
        private fun decode(start: Int, mask: Char, length: Int): String {
            synchronized(CharDecoderState.lock) {
                val chars = CharArray(length)
                CharDecoderState.index = 0
                while (CharDecoderState.index < length) {
                    val index = CharDecoderState.index
                    // Each char is XORed with its index times key and with the mask, under the
                    // shared lock.
                    chars[index] = (encoded[start + index].code.toLong() xor (index * key) xor mask.code.toLong())
                        .toInt().toChar()
                    CharDecoderState.index = index + 1
                }
                return String(chars)
            }
        }
    }
}
