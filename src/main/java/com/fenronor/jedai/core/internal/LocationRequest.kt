/*
 * Turns a Condition into a StatusSource: getStatus answers AVAILABLE when the condition is met and
 * UNAVAILABLE otherwise. Around that check it moves two companion counters modulo 128, and their
 * parity picks branches. The companion also keeps the character offset that a private string
 * decoder subtracts.
 */
package com.fenronor.jedai.core.internal

class LocationRequest constructor(private val source: Condition) : StatusSource {
    override fun getStatus(): StatusSource.Status {
        // Worked example for the first call after init: branchCounter becomes (3 + 49) % 128 = 52.
        // next is 99, so the odd branch runs and branchSeed becomes 99; last is then 220 and
        // branchCounter ends at 92.
        branchCounter = (branchSeed + 49) % 128
        return if (source.isMet()) {
            val next = branchCounter + 47
            branchSeed = next % 128
            val status: StatusSource.Status
            // Both branches set AVAILABLE, so the status returned here depends only on
            // source.isMet().
            if (next % 2 == 0) {
                status = StatusSource.Status.AVAILABLE
                // Never reached given the counters' parity; throws ArithmeticException if it were
                34 / 0
            } else {
                status = StatusSource.Status.AVAILABLE
            }
            val last = branchSeed + 121
            branchCounter = last % 128
            if (last % 2 != 0) {
                throw NullPointerException()
            }
            status
        } else StatusSource.Status.UNAVAILABLE
    }

    companion object {
        private var branchCounter: Int = 0
        private var charOffset: Int = 0
        private var branchSeed: Int = 0

        /**
         * Leaves branchSeed at (0 + 3) % 128 = 3 and charOffset at 149 before the first getStatus
         * call.
         */
        init {
            branchSeed = 1
            initCharOffset()
            branchSeed = (branchCounter + 3) % 128
        }

        @JvmStatic
        fun initCharOffset() {
            charOffset = 149
        }

        // Decodes an obfuscated string literal by shifting, rotating and optionally reversing its characters.
        private fun decode(shift: Int, reverse: Boolean, length: Int, rotation: Int, encoded: String?): String {
            val chars = encoded?.toCharArray()
            synchronized(CharShift.lock) {
                var decoded = CharArray(length)
                CharShift.index = 0
                while (CharShift.index < length) {
                    CharShift.current = chars!![CharShift.index]
                    // Each character becomes its code plus shift minus charOffset; with shift 150
                    // and offset 149, 'A' (65) turns into 'B' (66).
                    decoded[CharShift.index] = (CharShift.current.code + shift).toChar()
                    val index = CharShift.index
                    decoded[index] = (decoded[index].code - charOffset).toChar()
                    CharShift.index = index + 1
                }
                // Rotates left by rotation, which must not exceed length: "abcde" with rotation 2
                // becomes "cdeab", and reversal, when asked for, is applied after that.
                if (rotation > 0) {
                    CharShift.rotation = rotation
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    System.arraycopy(copy, 0, decoded, length - CharShift.rotation, CharShift.rotation)
                    System.arraycopy(copy, CharShift.rotation, decoded, 0, length - CharShift.rotation)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    CharShift.index = 0
                    while (CharShift.index < length) {
                        reversed[CharShift.index] = decoded[length - CharShift.index - 1]
                        CharShift.index++
                    }
                    decoded = reversed
                }
                return String(decoded)
            }
        }
    }
}
