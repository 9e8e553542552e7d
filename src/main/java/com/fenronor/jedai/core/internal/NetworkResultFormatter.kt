/*
 * Formats a NetworkResult as its brand, its visit durations and its last visit timestamp,
 * separated by colons. The string that joins the durations is built at runtime by decode. The
 * object's init calls initTables to fill the fields that decode reads. invoke then calls
 * formatVersion, which calls decode. The stateA/stateB counters are advanced on each call, and
 * their parity decides whether an exception is thrown after formatting.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

/** Formats a [NetworkResult] as `prefix:parts:suffix`, the parts joined by a decoded separator. */
internal object NetworkResultFormatter : (NetworkResult) -> CharSequence {

    private var tableOffset = 0
    private var byteTable: ByteArray? = null
    private var lengthKey = 0
    private var shortTable: ShortArray? = null
    private var stateB = 0
    private var charBase = 0
    private var stateA = 1

    /**
     * initTables must run first, so that decode sees lengthKey, charBase, tableOffset and
     * byteTable already set. With stateB at 0, next is 13, which is odd, so construction
     * completes.
     */
    init {
        initTables()
        val next = stateB + 13
        stateA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    private fun formatVersion(result: NetworkResult): CharSequence {
        stateB = (stateA + 9) % 128
        val formatted = "${result.brand}:${
            result.visitsDurations.joinToString(
                decode(
                    -72 - (ViewConfiguration.getEdgeSlop() shr 16),
                    View.MeasureSpec.getMode(0) + 170935212,
                    (TextUtils.lastIndexOf("", '0') + 1).toShort(),
                    (50 - AndroidCharacter.getMirror('0').code).toByte(),
                    -1677388251 - Drawable.resolveOpacity(0, 0)
                ).intern()
            )
        }:${result.lastVisitTimestamp}"
        val next = stateB + 65
        stateA = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return formatted
    }

    // Decodes a string from the obfuscated lookup table.
    private fun decode(lengthOffset: Int, firstChar: Int, shift: Short, xorKey: Byte, start: Int): String {
        // The decoding cursor (index, key, current, previous, count) lives in the shared
        // ByteDecoderState, so the lock keeps concurrent calls from interleaving it.
        return synchronized(ByteDecoderState.lock) {
            val builder = StringBuilder()
            val key = lengthKey
            var length = lengthOffset + key
            var fromTable = 0
            // A computed length of exactly -1 switches to reading the length from the table at
            // tableOffset + start. In that case fromTable becomes 1, which shifts the starting
            // read index by one.
            if (length == -1) {
                fromTable = 1
            }
            if (fromTable != 0) {
                val bytes = byteTable
                length = if (bytes != null) {
                    (bytes[tableOffset + start] + key).toByte().toInt()
                } else {
                    (shortTable!![tableOffset + start] + key).toShort().toInt()
                }
            }
            // A length of zero or less skips the loop and yields an empty string. Otherwise the
            // first char is firstChar + charBase, and each later char is the previous char plus
            // (table value + shift) XOR key, read from the table in descending index order. For
            // example, previous 'a' (97) plus a step of 1 gives 'b'.
            if (length > 0) {
                ByteDecoderState.index = start + length - 2 + tableOffset + fromTable
                ByteDecoderState.key = xorKey
                ByteDecoderState.current = (firstChar + charBase).toChar()
                builder.append(ByteDecoderState.current)
                ByteDecoderState.previous = ByteDecoderState.current
                ByteDecoderState.count = 1
                while (ByteDecoderState.count < length) {
                    val bytes = byteTable
                    if (bytes != null) {
                        val value = bytes[ByteDecoderState.index--]
                        ByteDecoderState.current = (ByteDecoderState.previous.code +
                                ((value + shift).toByte().toInt() xor ByteDecoderState.key.toInt())).toChar()
                    } else {
                        val value = shortTable!![ByteDecoderState.index--]
                        ByteDecoderState.current = (ByteDecoderState.previous.code +
                                ((value + shift).toShort().toInt() xor ByteDecoderState.key.toInt())).toChar()
                    }
                    builder.append(ByteDecoderState.current)
                    ByteDecoderState.previous = ByteDecoderState.current
                    ByteDecoderState.count++
                }
            }
            builder.toString()
        }
    }

    /**
     * The ArithmeticException check runs only after formatVersion has already advanced the
     * counters and built the string. The second parity check then uses the updated stateB.
     */
    override fun invoke(result: NetworkResult): CharSequence {
        val next = stateB + 7
        stateA = next % 128
        val parity = next % 2
        val formatted = formatVersion(result)
        if (parity == 0) {
            throw ArithmeticException("/ by zero")
        }
        val after = stateB + 97
        stateA = after % 128
        if (after % 2 == 0) {
            throw NullPointerException()
        }
        return formatted
    }

    @JvmStatic
    fun initTables() {
        charBase = -170935168
        byteTable = byteArrayOf()
        tableOffset = 1677388252
        lengthKey = 73
    }
}
