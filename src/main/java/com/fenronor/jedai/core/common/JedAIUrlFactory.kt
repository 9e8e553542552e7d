/*
 * Holds three optional base URLs and returns each one as given, or builds it with the private
 * `decode` helper and interns it when it is null. Every getter, `equals`, `hashCode` and
 * `toString` also steps the two companion counters modulo 128, and some of them throw
 * `NullPointerException` when a sum has a given parity. These counters are shared by all instances
 * and are not locked. `equals` and `hashCode` look only at the three constructor values, never at
 * the built ones. `decode` locks `MixedState.sLock` and keeps its loop state in `MixedState`'s
 * shared fields.
 */
package com.fenronor.jedai.core.common

import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration

import com.fenronor.jedai.core.internal.MixedState

data class JedAIUrlFactory constructor(
    private val _configBaseUrl: String? = null,
    private val _pnsBaseUrl: String? = null,
    private val _poiBaseUrl: String? = null
) {

    val configBaseUrl: String
        get() {
            // Throws when `flowCounter` + 79 is odd; a `flowCounter` of 1 gives 80, so the getter
            // goes on.
            val next = flowCounter + 79
            var state = next % 128
            flowState = state
            if (next % 2 != 0) {
                throw NullPointerException()
            }
            var url = _configBaseUrl
            if (url == null) {
                state += 89
                flowCounter = state % 128
                val length: Int
                val key: Byte
                // The parity of the updated state picks how the length and key byte are computed.
                if (state % 2 == 0) {
                    length = 19 - (ViewConfiguration.getScrollDefaultDelay() shl 8)
                    key = (125 % TextUtils.indexOf("", 'h', 1)).toByte()
                } else {
                    length = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 43
                    key = (TextUtils.indexOf("", '0', 0) + 83).toByte()
                }
                // Interning makes repeated builds of the same text share one string instance.
                url = decode("", length, key).intern()
            }
            return url
        }

    val pnsBaseUrl: String
        get() {
            // This getter throws on an even sum, the opposite parity to `configBaseUrl`.
            val next = flowState + 59
            var state = next % 128
            flowCounter = state
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            var url = _pnsBaseUrl
            if (url == null) {
                state += 105
                flowState = state % 128
                val maxVolume = AudioTrack.getMaxVolume()
                url = decode(
                    "",
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 25,
                    ((ViewConfiguration.getScrollBarSize() shr 8) + 23).toByte()
                ).intern()
                flowCounter = (flowState + 117) % 128
            }
            return url
        }

    val poiBaseUrl: String
        get() {
            flowCounter = (flowState + 31) % 128
            var url = _poiBaseUrl
            if (url == null) {
                // Any timeout below 65536 shifts to 0 here, which leaves a length of 32.
                val length = 32 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                val threadTime = SystemClock.currentThreadTimeMillis()
                url = decode(
                    "",
                    length,
                    ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 64).toByte()
                ).intern()
                flowCounter = (flowState + 73) % 128
            }
            return url
        }

    /**
     * Returns false at the first field that differs, checking config, then PNS, then POI. A config
     * mismatch may throw first, when `flowState` + 3 is even.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else {
            if (other !is JedAIUrlFactory) {
                return false
            } else if (_configBaseUrl != other._configBaseUrl) {
                val next = flowState + 3
                flowCounter = next % 128
                if (next % 2 == 0) {
                    throw NullPointerException()
                }
                return false
            } else if (_pnsBaseUrl != other._pnsBaseUrl) {
                return false
            } else {
                if (_poiBaseUrl != other._poiBaseUrl) {
                    flowState = (flowCounter + 83) % 128
                    flowCounter = (flowState + 55) % 128
                    return false
                } else {
                    return true
                }
            }
        }
    }

    override fun hashCode(): Int {
        // The result is ((config * 31) + pns) * 31 + poi, with a null field counted as 0, so three
        // nulls give 0.
        var state = (flowCounter + 85) % 128
        flowState = state
        var poiHash = 0
        val configHash: Int
        if (_configBaseUrl == null) {
            state += 13
            flowCounter = state % 128
            configHash = 0
        } else {
            configHash = _configBaseUrl.hashCode()
        }
        val result = (configHash * 31 + (_pnsBaseUrl?.hashCode() ?: 0)) * 31
        val next: Int
        if (_poiBaseUrl == null) {
            next = flowState + 87
        } else {
            poiHash = _poiBaseUrl.hashCode()
            next = flowState + 35
        }
        flowCounter = next % 128
        return result + poiHash
    }

    override fun toString(): String {
        // Uses the raw constructor values, so a null field prints as "null" rather than its built
        // URL.
        flowCounter = (flowState + 25) % 128
        val text = "JedAIUrlFactory(_configBaseUrl=" + _configBaseUrl + ", _pnsBaseUrl=" + _pnsBaseUrl + ", _poiBaseUrl=" + _poiBaseUrl + ""
        flowState = (flowCounter + 15) % 128
        return text
    }

    companion object {
        private var flowState = 0

        private var decodeTable = CharArray(0)
        /**
         * Width of the square grid that `decode` reads `decodeTable` as; `row = code / width` and
         * `column = code % width`.
         */
        private var decodeKey: Char = '\u0005'
        private var flowCounter = 1

        // Pair-substitution lookup in decodeTable (grid of width decodeKey), then an XOR mask
        private fun decode(
            bytes: String,
            rawLength: Int,
            keyByte: Byte
        ): String {
            // The loops read up to `rawLength` characters, so the input must be at least that
            // long.
            val chars: CharArray = bytes.toCharArray()

            synchronized(MixedState.sLock) {
                val gallery = decodeTable
                val min = decodeKey.code
                val forKey = CharArray(rawLength)
                var value = rawLength
                var k = 0
                // An odd trailing character is only shifted by the key byte
                if (rawLength % 2 != 0) {
                    value = rawLength - 1
                    forKey[value] = (chars[value].code - keyByte).toChar()
                }
                if (value > 1) {
                    MixedState.index = 0
                    while (MixedState.index < value) {
                        MixedState.firstChar = chars[MixedState.index]
                        MixedState.secondChar = chars[MixedState.index + 1]
                        // A pair of identical characters has no grid rule, so both are only
                        // shifted down by the key byte.
                        if (MixedState.firstChar == MixedState.secondChar) {
                            forKey[MixedState.index] = (MixedState.firstChar.code - keyByte).toChar()
                            forKey[MixedState.index + 1] = (MixedState.secondChar.code - keyByte).toChar()
                        } else {
                            // With a width of 5, code 13 sits at row 2 and column 3.
                            MixedState.firstRow = MixedState.firstChar.code / min
                            MixedState.firstColumn = MixedState.firstChar.code % min
                            MixedState.secondRow = MixedState.secondChar.code / min
                            MixedState.secondColumn = MixedState.secondChar.code % min
                            if (MixedState.firstColumn == MixedState.secondColumn) {
                                // Same column: each character takes the cell one row up, wrapping,
                                // so with a width of 5, row 0 becomes 4.
                                MixedState.firstRow =
                                    (MixedState.firstRow + min + -1) % min
                                MixedState.secondRow = (MixedState.secondRow + min + -1) % min
                                val k2 = (MixedState.firstRow * min) + MixedState.firstColumn
                                val k306 = (MixedState.secondRow * min) + MixedState.secondColumn
                                forKey[MixedState.index] = gallery[k2]
                                forKey[MixedState.index + 1] = gallery[k306]
                            } else if (MixedState.firstRow == MixedState.secondRow) {
                                // Same row: each character takes the cell one column to the left,
                                // wrapping the same way.
                                MixedState.firstColumn = (MixedState.firstColumn + min + -1) % min
                                MixedState.secondColumn = (MixedState.secondColumn + min + -1) % min
                                val k22 = (MixedState.firstRow * min) + MixedState.firstColumn
                                val k3062 = (MixedState.secondRow * min) + MixedState.secondColumn
                                forKey[MixedState.index] = (gallery[k22])
                                forKey[MixedState.index + 1] = gallery[k3062]
                            } else {
                                // Different row and column: each character keeps its row and takes
                                // the other character's column, swapping the rectangle's corners.
                                val k23 = (MixedState.firstRow * min) + MixedState.secondColumn
                                val k3063 = (MixedState.secondRow * min) + MixedState.firstColumn
                                forKey[MixedState.index] =(gallery[k23])
                                forKey[MixedState.index + 1] = gallery[k3063]
                            }
                        }
                        MixedState.index += 2
                    }
                }

                while (k < rawLength) {
                    // Every output character, including a lone trailing one, is XORed with 13722
                    // after the grid step.
                    forKey[k] = (forKey[k].code xor 13722).toChar()
                    ++k
                }

                return String(forKey)
            }
        }
    }
}
