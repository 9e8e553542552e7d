/*
 * A sealed type whose three subclasses each hold one String, which a companion decoder builds and
 * interns during construction and which text() returns. The public no-argument constructor
 * forwards a zero byte to a constructor that runs that decoder and hands the result to the private
 * primary constructor. equals and hashCode go by the stored string, while each member also steps
 * two static companion counters by fixed offsets modulo 128 and, in several branches, throws
 * depending on whether the sum is odd or even. Each decoder locks its own holder object and keeps
 * its loop position in that holder's fields, so calls that lock the same holder run one at a time.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

sealed class getInstallDate {
    /**
     * Each subclass returns its stored string here, but only after its counter check lets the call
     * through.
     */
    abstract fun text(): String

    /**
     * Both public constructors run the keystream decoder, since the primary constructor that
     * stores the string is private.
     */
    class Manifest private constructor(private val size: String) : getInstallDate() {

        constructor() : this(0.toByte())

        /**
         * Decoding happens once per instance, and intern() returns the pooled String, so instances
         * with equal text share one String object.
         */
        constructor(b: Byte) : this(
            decode(
                "", "",
                Drawable.resolveOpacity(0, 0).toChar(), KeyEvent.getDeadChar(0, 0),
                ""
            ).intern()
        )

        /**
         * With counter at its starting 1, i is 118, so parity becomes 118 and the even sum lets
         * the stored string be returned; an odd sum throws NullPointerException instead.
         */
        override fun text(): String {
            val start = counter
            val result = size
            val i = start + 117
            parity = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return result
        }

        /**
         * Identity gives true, and any other type gives false. For another Manifest the strings
         * must match, and even then an odd counter+89 throws before true is returned.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                parity = (counter + 49) % 128
                return true
            }
            if (other is Manifest) {
                if (size != other.size) {
                    parity = (counter + 59) % 128
                    return false
                }
                val i = counter + 89
                parity = i % 128
                if (i % 2 != 0) {
                    throw NullPointerException()
                }
                return true
            }
            return false
        }

        /**
         * Returns the string's hash, matching equals; from counter 1 the sum is 50, which is even,
         * while an odd sum computes the hash and then throws.
         */
        override fun hashCode(): Int {
            val i = counter + 49
            parity = i % 128
            if (i % 2 != 0) {
                size.hashCode()
                throw NullPointerException()
            }
            return size.hashCode()
        }

        /**
         * This is the only Manifest member that writes counter, so calling it changes the branch
         * later calls take; from parity 0, counter ends at 35, after which text sees 152 and
         * hashCode sees 84, both even.
         */
        override fun toString(): String {
            counter = (parity + 107) % 128
            val result = "" + size + ""
            counter = (parity + 35) % 128
            return result
        }

        companion object {
            /**
             * XORed into every output char together with intMask, charMask and the keystream char.
             */
            private var streamKey = -3158861038831939311L
            // Control-flow counters
            private var counter = 1
            private var parity = 0
            private var charMask = '\u0000'
            private var intMask = 0

            // Decodes an obfuscated string literal with a keystream derived from the seed and state arrays
            @JvmStatic
            private fun decode(seed: String, state: String, mask: Char, shift: Int, data: String): String {
                val input = data.toCharArray()
                val stateSource = state.toCharArray()
                val seedSource = seed.toCharArray()
                // keyChars and stateChars are clones, so changes inside the loop do not reach the
                // arrays built from the arguments; the lock guards the shared index in
                // KeystreamDecoderState.
                synchronized(KeystreamDecoderState.lock) {
                    val keyChars = seedSource.clone()
                    val stateChars = stateSource.clone()
                    // The seed needs at least one char and the state at least three here, and both
                    // need four once the loop runs, because it indexes them modulo 4.
                    keyChars[0] = (mask.code xor keyChars[0].code).toChar()
                    stateChars[2] = stateChars[2] + shift
                    val length = input.size
                    val out = CharArray(length)
                    KeystreamDecoderState.index = 0
                    while (true) {
                        val pos = KeystreamDecoderState.index
                        if (pos >= length) {
                            return String(out)
                        }
                        // The slots cycle through four positions: at pos 0, next is 2 and last is
                        // 3; at pos 1 they are 3 and 0.
                        val next = (pos + 2) % 4
                        val last = (pos + 3) % 4
                        val product = keyChars[pos % 4].code * 32718
                        val carry = stateChars[next]
                        // The keystream char is key*32718+carry reduced modulo 65535, and the
                        // quotient of the matching sum for slot last becomes the new carry; the
                        // new char also replaces keyChars[last], so each step feeds the following
                        // ones.
                        val mixed = ((product + carry.code) % 65535).toChar()
                        KeystreamDecoderState.lastChar = mixed
                        stateChars[last] = ((keyChars[last].code * 32718 + carry.code) / 65535).toChar()
                        keyChars[last] = mixed
                        val outPos = KeystreamDecoderState.index
                        // The Long XOR is cut to Int and then to its low 16 bits as a Char.
                        out[outPos] = (mixed.code.toLong() xor input[outPos].code.toLong() xor streamKey xor
                                intMask.toLong() xor charMask.code.toLong()).toInt().toChar()
                        KeystreamDecoderState.index = outPos + 1
                    }
                }
            }
        }
    }

    /**
     * Holds a string that the delta decoder rebuilds from its companion tables rather than from a
     * text argument.
     */
    class Slot private constructor(private val size: String) : getInstallDate() {

        constructor() : this(0.toByte())

        /**
         * All five decoder arguments are platform call results plus fixed offsets.
         */
        constructor(b: Byte) : this(
            decode(
                TextUtils.indexOf("", "", 0, 0) - 98,
                (Process.myTid() shr 22) - 1117806213,
                ((ViewConfiguration.getTapTimeout() shr 16) - 98).toShort(),
                (-26 - ((Process.getThreadPriority(0) + 20) shr 6)).toByte(),
                -2035934639 - ExpandableListView.getPackedPositionGroup(0L)
            ).intern()
        )

        /**
         * From counter 1, i is 120, so parity becomes 120 and the string is returned; with an odd
         * sum, the division by zero throws ArithmeticException before the return.
         */
        override fun text(): String {
            val i = counter + 119
            parity = i % 128
            val result: String
            if (i % 2 != 0) {
                result = size
                58 / 0
            } else {
                result = size
            }
            return result
        }

        /**
         * From counter 1, i starts at 114. The identity case adds 3 and stores 117 in counter, and
         * the non-Slot case adds 125; matching strings return true without touching the counters
         * again.
         */
        override fun equals(other: Any?): Boolean {
            var i = (counter + 113) % 128
            parity = i
            if (this === other) {
                i += 3
                counter = i % 128
                return true
            }
            if (other !is Slot) {
                i += 125
                counter = i % 128
                return false
            }
            if (size != other.size) {
                parity = (counter + 69) % 128
                return false
            }
            return true
        }

        /**
         * Two checks run in a row: from counter 1, both 110 and 68 are even, so parity ends at 68
         * and the hash is returned, while either odd sum throws.
         */
        override fun hashCode(): Int {
            val i = counter + 109
            parity = i % 128
            if (i % 2 != 0) {
                size.hashCode()
                throw NullPointerException()
            }
            val hash = size.hashCode()
            val i1 = counter + 67
            parity = i1 % 128
            if (i1 % 2 != 0) {
                throw NullPointerException()
            }
            return hash
        }

        /**
         * From counter 1, i is 38 (even), so the concatenation is returned; an odd sum builds the
         * same text and then throws.
         */
        override fun toString(): String {
            val i = counter + 37
            parity = i % 128
            if (i % 2 != 0) {
                StringBuilder().append("").append(size).append("")
                throw NullPointerException()
            }
            return "" + size + ""
        }

        companion object {
            /**
             * shortTable is read only when byteTable is null, and byteTable starts non-null.
             */
            private var shortTable: ShortArray? = null
            // Control-flow counters
            private var parity = 0
            private var counter = 1
            /**
             * charBase, tableOffset and lengthBase are added to the caller's offsets to form the
             * first char, the table index and the length.
             */
            private var charBase = 1117806280
            private var byteTable: ByteArray? = byteArrayOf()
            private var tableOffset = 2035934642
            private var lengthBase = 115

            // Decodes an obfuscated string literal from delta-encoded table entries
            @JvmStatic
            private fun decode(lengthOffset: Int, charOffset: Int, delta: Short, key: Byte, position: Int): String {
                // length is lengthOffset+lengthBase. A result of -1 marks an escaped length, which
                // is then read from the table at tableOffset+position and rebased, and escaped
                // moves the start index up by one.
                val result = synchronized(DeltaDecoderState.lock) {
                    val builder = StringBuilder()
                    val base = lengthBase
                    var length = lengthOffset + base
                    var escaped = 0
                    if (length == -1) {
                        escaped = 1
                    }
                    if (escaped != 0) {
                        val bytes = byteTable
                        length = if (bytes != null) {
                            (bytes[tableOffset + position] + base).toByte().toInt()
                        } else {
                            (shortTable!![tableOffset + position] + base).toShort().toInt()
                        }
                    }
                    // A length of zero or less yields an empty string. Otherwise the first char is
                    // charOffset+charBase, and the table is walked backwards for the remaining
                    // chars; with length 3 and no escape, it reads position+tableOffset+1 and then
                    // position+tableOffset.
                    if (length > 0) {
                        DeltaDecoderState.position = position + length - 2 + tableOffset + escaped
                        DeltaDecoderState.key = key
                        DeltaDecoderState.current = (charOffset + charBase).toChar()
                        builder.append(DeltaDecoderState.current)
                        DeltaDecoderState.previous = DeltaDecoderState.current
                        DeltaDecoderState.count = 1
                        while (DeltaDecoderState.count < length) {
                            val bytes = byteTable
                            if (bytes != null) {
                                val entry = bytes[DeltaDecoderState.position--]
                                // Each later char is the previous char plus the entry shifted by
                                // delta, narrowed to the table's element width and XORed with key,
                                // so the table stores differences between neighbouring chars.
                                DeltaDecoderState.current = DeltaDecoderState.previous +
                                        ((entry + delta).toByte().toInt() xor DeltaDecoderState.key.toInt())
                            } else {
                                val entry = shortTable!![DeltaDecoderState.position--]
                                DeltaDecoderState.current = DeltaDecoderState.previous +
                                        ((entry + delta).toShort().toInt() xor DeltaDecoderState.key.toInt())
                            }
                            builder.append(DeltaDecoderState.current)
                            DeltaDecoderState.previous = DeltaDecoderState.current
                            DeltaDecoderState.count++
                        }
                    }
                    builder.toString()
                }
                return result
            }
        }
    }

    /**
     * Holds a string produced by shifting, rotating and optionally reversing the chars of its
     * argument.
     */
    class Tag private constructor(private val value: String) : getInstallDate() {

        constructor() : this(0.toByte())

        constructor(b: Byte) : this(
            decode(
                (ViewConfiguration.getPressedStateDuration() shr 16) + 288, true,
                10 - View.MeasureSpec.getMode(0), Color.argb(0, 0, 0, 0) + 2,
                ""
            ).intern()
        )

        /**
         * Unlike its siblings, this reads parity: from parity 0, i is 45 (odd), so counter becomes
         * 45 and parity becomes 20, while an even sum throws before the value is read.
         */
        override fun text(): String {
            val i = parity + 45
            var i1 = i % 128
            counter = i1
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val result = value
            i1 += 103
            parity = i1 % 128
            return result
        }

        /**
         * For two Tags with different values, the result depends on parity: from parity 0, i is
         * 99, which is odd, so false is returned and counter becomes 99.
         */
        override fun equals(other: Any?): Boolean {
            val fallback = true
            if (this === other) {
                return true
            }
            if (other !is Tag) {
                return false
            }
            if (value == other.value) {
                parity = (counter + 75) % 128
                return true
            }
            val i = parity + 99
            counter = i % 128
            return if (i % 2 != 0) false else fallback
        }

        /**
         * From counter 1, i is 48, so parity becomes 48, then 89 is odd and the hash is returned;
         * the second check throws on an even sum, the reverse of the first.
         */
        override fun hashCode(): Int {
            val i = counter + 47
            parity = i % 128
            if (i % 2 != 0) {
                value.hashCode()
                throw NullPointerException()
            }
            val hash = value.hashCode()
            val i1 = parity + 41
            counter = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return hash
        }

        /**
         * Writes both counters: from parity 0, counter becomes 69 and parity becomes 46.
         */
        override fun toString(): String {
            counter = (parity + 69) % 128
            val result = "" + value + ""
            parity = (counter + 105) % 128
            return result
        }

        companion object {
            // Control-flow counters
            private var counter = 1
            /**
             * Subtracted after offset is added, so each output char is input+offset-charShift,
             * wrapping within 16 bits.
             */
            private var charShift = 183
            private var parity = 0

            // Decodes an obfuscated string literal by shifting, rotating and optionally reversing its chars
            @JvmStatic
            private fun decode(offset: Int, reverse: Boolean, length: Int, rotation: Int, data: String): String {
                val input = data.toCharArray()
                // data must hold at least length chars, because the loop reads input[index] for
                // every index below length.
                synchronized(ShiftDecoderState.lock) {
                    var chars = CharArray(length)
                    ShiftDecoderState.index = 0
                    while (true) {
                        val index = ShiftDecoderState.index
                        if (index >= length) {
                            break
                        }
                        ShiftDecoderState.current = input[index]
                        chars[ShiftDecoderState.index] = ShiftDecoderState.current + offset
                        val shifted = ShiftDecoderState.index
                        chars[shifted] = chars[shifted] - charShift
                        ShiftDecoderState.index = shifted + 1
                    }
                    // Rotates left by rotation: with length 5 and rotation 2, abcde becomes cdeab;
                    // rotation must not exceed length.
                    if (rotation > 0) {
                        ShiftDecoderState.rotation = rotation
                        val copy = CharArray(length)
                        System.arraycopy(chars, 0, copy, 0, length)
                        val head = ShiftDecoderState.rotation
                        System.arraycopy(copy, 0, chars, length - head, head)
                        val tail = ShiftDecoderState.rotation
                        System.arraycopy(copy, tail, chars, 0, length - tail)
                    }
                    // Reversal runs after rotation, so cdeab becomes baedc.
                    if (reverse) {
                        val reversed = CharArray(length)
                        ShiftDecoderState.index = 0
                        while (true) {
                            var index = ShiftDecoderState.index
                            if (index >= length) {
                                break
                            }
                            reversed[index] = chars[length - index - 1]
                            index++
                            ShiftDecoderState.index = index
                        }
                        chars = reversed
                    }
                    return String(chars)
                }
            }
        }
    }
}
