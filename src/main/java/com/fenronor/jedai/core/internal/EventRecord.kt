/*
 * Builds Android ContentValues from an event's timing and descriptive fields, with every column
 * name produced at run time by one of two private decoders instead of written as a literal. Both
 * decoders read top-level key chars and a long key that keep their default values until initKeys
 * runs, which the EventRecord companion's initializer calls when the class is first used. Each
 * decoder locks its own state object while it steps a shared index field through the input. The
 * companion's create methods fill records from a SystemTime clock, one also copying fields from an
 * EventSource.
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import com.fenronor.jedai.core.common.SystemTime

private var cipherKeyA: Char = '\u0000'
private var cipherKeyB: Char = '\u0000'
private var cipherKeyC: Char = '\u0000'
private var cipherKeyD: Char = '\u0000'
private var cipherKeyLong: Long = 0

/**
 * Must run before any decode, because both decoders read these keys and give different output with
 * the defaults.
 */
fun initKeys() {
    cipherKeyB = '\u61bd'
    cipherKeyC = '\uc17d'
    cipherKeyD = '\uc5fc'
    cipherKeyA = '\u7df2'
    cipherKeyLong = -8152355997277005595L
}

// Decodes each char by XOR with a position-dependent key and the long key.
private fun decodeKeyed(input: String, key: Int): String {
    val inputChars = input.toCharArray()
    // The index and key live in a shared object, so the lock keeps concurrent callers from moving
    // each other's position.
    synchronized(KeyedDecodeState.lock) {
        KeyedDecodeState.key = key

        val output = CharArray(inputChars.size)

        KeyedDecodeState.index = 0
        while (KeyedDecodeState.index < inputChars.size) {
            val byte = inputChars[KeyedDecodeState.index].code.toLong()
            // The position key is key times index, computed in Int before widening; for example,
            // key 6112 at index 2 gives 12224.
            val keyShift = (KeyedDecodeState.key * KeyedDecodeState.index).toLong()
            val longKey = cipherKeyLong

            // The XOR runs in Long and is then cut to a Char, so only the low 16 bits of the
            // combined value survive.
            output[KeyedDecodeState.index] = (byte xor keyShift xor longKey).toInt().toChar()
            KeyedDecodeState.index++
        }
        return String(output)
    }
}

// Decodes the input two chars at a time with a 16-round block cipher.
private fun decodeChars(input: String, length: Int): String {
    val inputChars = input.toCharArray()
    synchronized(CharCodec.lock) {
        val output = CharArray(inputChars.size)
        CharCodec.index = 0

        // Chars are read in pairs, so the input length must be even or the read of index + 1 runs
        // past the end.
        while (CharCodec.index < inputChars.size) {
            val temp = CharArray(2)
            temp[0] = inputChars[CharCodec.index]
            temp[1] = inputChars[CharCodec.index + 1]

            // sBox starts at 58224 and drops by 40503 each round, giving 17721 after the first of
            // the 16 rounds.
            var sBox = 58224
            for (i in 0 until 16) {
                val bI1 = (temp[0].code shl 4) + cipherKeyD.code
                val cI1 = (temp[0].code + sBox) xor bI1
                val dI1 = (temp[0].code ushr 5) + cipherKeyB.code
                val v1 = cI1 xor dI1

                // The second char is updated from the first, and then the first from the new
                // second; each step uses the other's current value, so their order matters.
                temp[1] = (temp[1].code - v1).toChar()

                val bI0 = (temp[1].code + sBox) xor ((temp[1].code shl 4) + cipherKeyA.code)
                val cI0 = (temp[1].code ushr 5) + cipherKeyC.code
                val v0 = bI0 xor cI0

                temp[0] = (temp[0].code - v0).toChar()

                sBox -= 40503
            }

            output[CharCodec.index] = temp[0]
            output[CharCodec.index + 1] = temp[1]
            CharCodec.index += 2
        }
        // Only the first length chars are returned, so a trailing pad char from pair decoding is
        // dropped; length must not exceed the input size.
        return String(output, 0, length)
    }
}

data class EventRecord(
    val id: Long = 0L,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val timestamp: Long = 0L,
    val name: String = "",
    val type: String = "",
    val path: String = "",
    val label: String = "",
    val key: String = "",
    val value: String = ""
) {
    /**
     * Each key argument is computed from arithmetic on library calls, and each decoded name is
     * interned before use as a column.
     */
    fun toContentValues(): ContentValues {
        return ContentValues().apply {
            put(decodeChars("", 0 + 14).intern(), id)
            put(decodeKeyed("", 6112 - TextUtils.lastIndexOf("", '0')).intern(), startTime)
            put(decodeKeyed("", TextUtils.getOffsetAfter("", 0) + 15031).intern(), endTime)
            put(decodeChars("", TextUtils.getOffsetAfter("", 0) + 18).intern(), timestamp)
            put(decodeChars("", 9 - TextUtils.indexOf("", '0')).intern(), name)
            put(decodeKeyed("", 46132 - KeyEvent.getModifierMetaStateMask().toByte()).intern(), type)
            put(decodeChars("", TextUtils.getOffsetAfter("", 0) + 3).intern(), label)
            val maxVolume = AudioTrack.getMaxVolume()
            // The sign of the maximum volume is 1, 0 or -1, so the length passed is 3, 4 or 5.
            put(decodeChars("", 4 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).intern(), path)
            put(decodeKeyed("", "0".indexOf('1') + 22532).intern(), key)
            val maxVolume1 = AudioTrack.getMaxVolume()
            put(decodeKeyed("", 47144 - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1)).intern(), value)
        }
    }

    override fun toString(): String {
        // All ten fields are joined with empty strings between them, so the parts are not
        // separated.
        return "" + id + "" + startTime + "" + endTime + "" + timestamp + "" + name + "" + type + "" +
            path + "" + label + "" + key + "" + value + ""
    }

    companion object {
        init {
            initKeys()
        }

        /**
         * id takes the current millis and endTime the millis plus the timezone offset, from two
         * separate clock reads that may differ; startTime and timestamp stay 0.
         */
        fun create(from: EventSource, time: SystemTime): EventRecord {
            val t1 = time.currentTimeMillis()
            val t2 = time.currentTimeMillis() + time.getCurrentTimezoneOffset()
            return EventRecord(
                id = t1,
                startTime = 0L,
                endTime = t2,
                timestamp = 0L,
                name = from.getName(),
                type = from.getType(),
                path = from.getPath(),
                label = from.getLabel()
            )
        }

        /**
         * Fills only startTime and timestamp, leaving every other field at its default.
         */
        fun create(time: SystemTime): EventRecord {
            val t1 = time.currentTimeMillis()
            val t2 = time.currentTimeMillis() + time.getCurrentTimezoneOffset()
            return EventRecord(
                startTime = t1,
                timestamp = t2
            )
        }

        /**
         * decodeWithTable reads the byte input if useBytes is set, otherwise the chars if useChars
         * is set, otherwise the ints.
         */
        private var useBytes = true
        private var useChars = true
        private var decodeOffset = 128
        private var table: CharArray = charArrayOf()

        // Decodes the input back to front through the lookup table.
        private fun decodeWithTable(
            op: String?,
            chars: String?,
            ints: IntArray?,
            offset: Int
        ): String {
            val charArray = chars?.toCharArray()
            val byteArray = op?.let { (it as java.lang.String).getBytes("") }
            synchronized(ArrayDecodeState.lock) {
                val t = table
                val decodeOffset = decodeOffset

                if (useBytes) {
                    ArrayDecodeState.length = byteArray!!.size
                    val output = CharArray(ArrayDecodeState.length)
                    ArrayDecodeState.index = 0

                    while (ArrayDecodeState.index < ArrayDecodeState.length) {
                        val idx = ArrayDecodeState.index
                        // Bytes are read from the end, so the output is reversed; bytes are
                        // signed, so the offset must keep the table index non-negative.
                        val t1 = byteArray[ArrayDecodeState.length - 1 - idx] + offset
                        output[idx] = (t[t1].code - decodeOffset).toChar()
                        ArrayDecodeState.index = idx + 1
                    }
                    return String(output)
                }

                if (useChars) {
                    ArrayDecodeState.length = charArray!!.size
                    val output = CharArray(ArrayDecodeState.length)
                    ArrayDecodeState.index = 0

                    while (ArrayDecodeState.index < ArrayDecodeState.length) {
                        val idx = ArrayDecodeState.index
                        // Chars subtract the offset where bytes add it; for example, code 200 with
                        // offset 72 reads table[128], and the result is that char's code minus
                        // decodeOffset.
                        val t1 = charArray[ArrayDecodeState.length - 1 - idx].code - offset
                        output[idx] = (t[t1].code - decodeOffset).toChar()
                        ArrayDecodeState.index = idx + 1
                    }
                    return String(output)
                }

                ArrayDecodeState.length = ints!!.size
                val output = CharArray(ArrayDecodeState.length)
                ArrayDecodeState.index = 0

                while (ArrayDecodeState.index < ArrayDecodeState.length) {
                    val idx = ArrayDecodeState.index
                    val t1 = ints[ArrayDecodeState.length - 1 - idx] - offset
                    output[idx] = (t[t1].code - decodeOffset).toChar()
                    ArrayDecodeState.index = idx + 1
                }
                return String(output)
            }
        }
    }
}
