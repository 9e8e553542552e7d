/*
 * Subclasses LogGuard to run extra work once its base steps succeed: when super.applyParams
 * accepts an item, apiInternal.onDispatched receives the factory's preferences, and when
 * super.clearParams succeeds, apiInternal.onStarted receives them. Every override also moves two
 * companion counters, kept in 0..127 and shared by all instances.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils

class BackgroundDispatcher constructor(private val apiInternal: ApiInternalProvider, private val preferencesFactory: PreferencesFactory) :
        LogGuard() {

    companion object {
        private var cipherKey = -2004992001884510604L
        // rolling branch state shared by all instances
        private var flowState = 0
        private var flowStep = 1

        /**
         * Each char after the first four is XORed with one of those four (its index mod 4) and
         * with its distance from index 4 times cipherKey, truncated back to a char; the result
         * omits the four seed chars. Runs under CipherState.lock because index and step are shared
         * fields.
         */
        private fun decode(s: String?, offset: Int): String {
            val cs = s?.toCharArray()
            return synchronized(CipherState.lock) {
                val chars = CipherState.prepare(cipherKey, cs, offset)
                // the first four chars only seed the key stream
                CipherState.index = 4
                while (CipherState.index < chars.size) {
                    CipherState.step = CipherState.index - 4
                    val current = CipherState.index
                    chars[current] = ((chars[current].code xor chars[current % 4].code).toLong()
                            xor (CipherState.step * cipherKey)).toInt().toChar()
                    CipherState.index++
                }
                String(chars, 4, chars.size - 4)
            }
        }
    }

    override fun applyParams(item: Distinguishable): Boolean {
        val step = flowStep + 81
        flowState = step % 128
        if (!super.applyParams(item)) {
            flowState = (flowStep + 11) % 128
            return false
        }
        // Reached only when the base check returned true; a false result skips the callback.
        apiInternal.onDispatched(preferencesFactory.preferences())
        return true
    }

    override fun describe(): String {
        val step = flowState + 63
        flowStep = step % 128
        return decode("", TextUtils.indexOf("", if (step % 2 == 0) '\'' else '0', 0) + 1).intern()
    }

    override fun clearParams(): Boolean {
        flowState = (flowStep + 111) % 128
        if (!super.clearParams()) {
            flowStep = (flowState + 35) % 128
            return false
        }
        apiInternal.onStarted(preferencesFactory.preferences())
        return true
    }

    override fun isActive(): Boolean {
        flowStep = (flowState + 53) % 128
        return true
    }

}
