/*
 * Keeps a set of doze mode listeners and keeps a BatteryModeStateReceiver registered with the
 * Context while that set is non-empty. addListener registers the receiver when the set goes from
 * empty to one entry, and removeListener unregisters it when the set becomes empty again. The
 * receiver is given this object as its DozeModeChangeCallback. onDozeModeChanged turns the boolean
 * into a timestamped DozeModeType event for each listener. The companion holds counters shared by
 * all instances and the character decoder that builds the filter actions.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.content.IntentFilter
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.core.app_event.doze_mode.sensor.BatteryModeStateReceiver
import com.fenronor.jedai.core.common.SystemTime

/**
 * Notifies registered listeners when doze mode is entered or left.
 */
class DozeModeNotifier(
    private val context: Context,
    private val systemTime: SystemTime
) : DozeModeObserverBackend, DozeModeChangeCallback {

    /**
     * A HashSet, so adding a listener that is already present changes nothing and cannot trigger a
     * second receiver registration.
     */
    private val listeners = HashSet<DozeModeListener>()
    /**
     * One receiver per notifier is created up front and reused across every register and
     * unregister cycle.
     */
    private val receiver = BatteryModeStateReceiver(this)

    override fun removeListener(listener: DozeModeListener) {
        branchState = (branchSeed + 27) % 128
        // Unregisters only when the listener was actually present and the set is now empty, so
        // removing an unknown listener leaves the receiver state unchanged.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            context.unregisterReceiver(receiver)
        }
        branchState = (branchSeed + 13) % 128
    }

    override fun onDozeModeChanged(isDozeMode: Boolean) {
        val step = branchSeed + 31
        branchState = step % 128
        if (step % 2 == 0) {
            val fault = 3 / 0
        }
        branchState = (branchSeed + 83) % 128
        // Each listener gets its own event object, and currentTimeMillis is read once per
        // listener, so timestamps can differ slightly within one notification. Listeners are
        // called synchronously, in the HashSet's undefined order.
        listeners.forEach { dozeModeListener ->
            dozeModeListener.onModeChanged(
                ModeEvents.DozeModeType(
                    systemTime.currentTimeMillis(),
                    toDozeState(isDozeMode)
                )
            )
        }
        branchSeed = (branchState + 5) % 128
    }

    override fun addListener(listener: DozeModeListener) {
        // True only when this call inserted a new listener and it is now the sole entry. For
        // example, adding A to {} gives true, while adding B to {A} or adding A again gives false.
        val firstListener = listeners.add(listener) && listeners.size == 1
        // Three actions are added, each produced by decodeString from a mask character and a shift
        // computed at call time, then interned.
        val intentFilter = IntentFilter().apply {
            addAction(
                decodeString(
                    "", "",
                    (46065 - View.resolveSize(0, 0)).toChar(), TextUtils.indexOf("", "", 0, 0),
                    ""
                ).intern()
            )
            val elapsedRealtime = SystemClock.elapsedRealtime()
            addAction(
                decodeString(
                    "", "",
                    (42747 - TextUtils.getTrimmedLength("")).toChar(),
                    elapsedRealtime.compareTo(0L) + 1807391251,
                    ""
                ).intern()
            )
            addAction(
                decodeString(
                    "", "",
                    (43387 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                    ViewConfiguration.getMaximumFlingVelocity() shr 16,
                    ""
                ).intern()
            )
        }
        // Registration follows the set update, so the receiver is registered while the set is
        // non-empty, which pairs with the unregister in removeListener.
        if (firstListener) {
            context.registerReceiver(receiver, intentFilter)
        }
        val step = branchSeed + 91
        branchState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    private companion object {
        // Rolling counters that steer the guarded branches; some branches throw.
        private var branchState = 1
        private var branchSeed = 0

        private val cipherKey = 0L
        private val cipherMask = '\u4d7b'
        private val cipherSalt = 0

        /**
         * Output has one char per data char. A four-slot state array built from seed, with mask
         * XORed into slot 0, and a carry array built from keys, with shift added to slot 2,
         * generate a keystream value per position. That value is XORed with the data char and with
         * cipherKey, cipherSalt and cipherMask.
         */
        private fun decodeString(seed: String, keys: String, mask: Char, shift: Int, data: String): String {
            val dataChars = data.toCharArray()
            val keyChars = keys.toCharArray()
            val seedChars = seed.toCharArray()
            // The loop writes its index and last value into the shared StringCipherState, so the
            // whole decode holds its lock to keep concurrent callers from interleaving.
            return synchronized(StringCipherState.lock) {
                val state = seedChars.clone()
                val carry = keyChars.clone()
                state[0] = (mask.code xor state[0].code).toChar()
                carry[2] = carry[2] + shift
                val length = dataChars.size
                val result = CharArray(length)
                StringCipherState.index = 0
                while (StringCipherState.index < length) {
                    val position = StringCipherState.index
                    val nextSlot = (position + 2) % 4
                    val lastSlot = (position + 3) % 4
                    // Keystream step: value = (state[i%4]*32718 + carry[(i+2)%4]) mod 65535. For
                    // example, a state char of 2 and a carry of 10 give (65436 + 10) % 65535 =
                    // 65446.
                    val product = state[position % 4].code * 32718
                    val carried = carry[nextSlot]
                    val value = ((product + carried.code) % 65535).toChar()
                    StringCipherState.lastValue = value
                    // Reads the old state[lastSlot] before the next line overwrites it. The
                    // quotient becomes that slot's carry, so each later position depends on
                    // earlier ones.
                    carry[lastSlot] = ((state[lastSlot].code * 32718 + carried.code) / 65535).toChar()
                    state[lastSlot] = value
                    val current = StringCipherState.index
                    // toChar keeps only the low 16 bits of the combined XOR.
                    result[current] = (value.code.toLong() xor dataChars[current].code.toLong() xor cipherKey
                        xor cipherSalt.toLong() xor cipherMask.code.toLong()).toInt().toChar()
                    StringCipherState.index = current + 1
                }
                String(result)
            }
        }

        /**
         * Maps true to DozeState.Active and false to DozeState.Inactive, both built with a zero
         * byte.
         */
        private fun toDozeState(isDozeMode: Boolean): DozeState {
            val step = branchSeed + 25
            branchState = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            if (isDozeMode) {
                val state = DozeState.Active(0.toByte())
                branchState = (branchSeed + 99) % 128
                return state
            }
            return DozeState.Inactive(0.toByte())
        }
    }
}
