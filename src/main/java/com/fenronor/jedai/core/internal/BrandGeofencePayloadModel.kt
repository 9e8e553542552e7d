/*
 * Holds one brand's geofence data: an id, a list of daily visit durations and an optional
 * last-entry timestamp, and rebuilds it from a delimited string through parse. The companion keeps
 * mutable state shared by every instance: four char keys set once by initChars during class
 * initialization, step counters that the accessors and parse advance modulo 128, and a char table
 * that decodeName slices. parse takes its field and list separators from decodeName. decodeChars
 * runs a 16-round pairwise char decipher against the four keys. The counters are static and
 * updated without locking, so all instances and threads write the same values.
 */
package com.fenronor.jedai.core.internal

/**
 * Fields stay private and are read through the getters below, while equals, hashCode and toString
 * read the backing values directly.
 */
internal class BrandGeofencePayloadModel(
    private val brandIdValue: String,
    private val dailyVisitsDurationsValue: List<Int>,
    private val lastEnteredTimestampValue: Long?
) {

    /**
     * Returns the stored timestamp unchanged; it is null when the parsed string had no third
     * field.
     */
    val lastEnteredTimestamp: Long?
        get() {
            val seq = currentSeq
            val value = lastEnteredTimestampValue
            nextSeq = (seq + 17) % 128
            return value
        }

    val brandId: String
        get() {
            // Both counters stay in 0..127 because every update to them is reduced modulo 128.
            val i = currentSeq + 81
            nextSeq = i % 128
            val value: String
            if (i % 2 != 0) {
                value = brandIdValue
                val i1 = 85 / 0
            } else {
                value = brandIdValue
            }
            return value
        }

    val dailyVisitsDurations: List<Int>
        get() {
            // Writes both counters. For example, nextSeq 10 gives currentSeq 11 and then nextSeq
            // (11 + 115) % 128 = 126.
            val i = nextSeq + 1
            var i1 = i % 128
            currentSeq = i1
            if (i % 2 == 0) {
                throw NullPointerException()
            }
            val value = dailyVisitsDurationsValue
            i1 += 115
            nextSeq = i1 % 128
            return value
        }

    /**
     * Compares all three backing values structurally. Strings compare by content, duration lists
     * element by element in order, and timestamps with null equal only to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            val i = nextSeq + 95
            currentSeq = i % 128
            return i % 2 != 0
        }
        if (other !is BrandGeofencePayloadModel) {
            currentSeq = (nextSeq + 89) % 128
            return false
        }
        if (brandIdValue != other.brandIdValue) {
            currentSeq = (nextSeq + 39) % 128
            return false
        }
        if (dailyVisitsDurationsValue != other.dailyVisitsDurationsValue) {
            return false
        }
        if (lastEnteredTimestampValue != other.lastEnteredTimestampValue) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val i = currentSeq + 109
        nextSeq = i % 128
        // On the even branch the id and list hashes are folded with multiplier 31. For example, id
        // hash 2 and list hash 3 give (2*31+3)*31 = 2015 before the timestamp term is added.
        val result: Int = if (i % 2 != 0) {
            (brandIdValue.hashCode() shl 83) - dailyVisitsDurationsValue.hashCode() - 51
        } else {
            (brandIdValue.hashCode() * 31 + dailyVisitsDurationsValue.hashCode()) * 31
        }
        val timestampHash: Int
        // A null timestamp adds 0, so a model with no timestamp hashes like one whose timestamp is
        // 0L.
        if (lastEnteredTimestampValue != null) {
            timestampHash = lastEnteredTimestampValue.hashCode()
        } else {
            nextSeq = (currentSeq + 115) % 128
            timestampHash = 0
        }
        return result + timestampHash
    }

    override fun toString(): String {
        val i = currentSeq + 1
        nextSeq = i % 128
        if (i % 2 == 0) {
            // Prints the backing values in constructor order, with the list in its bracketed form
            // and a missing timestamp as null.
            val s = "BrandGeofencePayloadModel(brandId=" + brandIdValue + ", dailyVisitsDurations=" +
                    dailyVisitsDurationsValue + ", lastEnteredTimestamp=" + lastEnteredTimestampValue + ")"
            currentSeq = (nextSeq + 111) % 128
            return s
        }
        StringBuilder().append("BrandGeofencePayloadModel(brandId=").append(brandIdValue)
            .append(", dailyVisitsDurations=").append(dailyVisitsDurationsValue)
            .append(", lastEnteredTimestamp=").append(lastEnteredTimestampValue)
            .append(")")
        throw NullPointerException()
    }

    companion object {
        private var key1 = 0.toChar()
        private var key2 = 0.toChar()
        private var key3 = 0.toChar()
        private var key4 = 0.toChar()
        /**
         * Step counters shared across all instances, starting at 1 and 0.
         */
        private var currentSeq = 1
        private var nextSeq = 0
        private var parseCount = 0
        private var parseSeq = 1
        /**
         * Table that decodeName copies slices from; it starts empty, so any requested slice must
         * fit its current size.
         */
        private var nameChars = CharArray(0)

        /**
         * Runs once when the class is initialized, so the keys are set before decodeChars reads
         * them.
         */
        init {
            initChars()
            nextSeq = (currentSeq + 89) % 128
        }

        @JvmStatic
        fun initChars() {
            key1 = '\u2f00'
            key2 = '\u5aae'
            key3 = '\uc5aa'
            key4 = '\u83c5'
        }

        /**
         * Expects at least two fields: the brand id, then the durations. Fewer fields throw
         * IndexOutOfBoundsException at split[1]. Each duration goes through toInt, so an empty,
         * non-numeric or out-of-range piece throws NumberFormatException.
         */
        fun parse(s: String): BrandGeofencePayloadModel {
            val split = s.split(decodeName(IntArray(0), "", true))
            val brandId = split[0]
            val dailyVisitsDurations = split[1]
                .split(decodeName(IntArray(0), "", false))
                .map { part ->
                    val duration = part.toInt()
                    parseSeq = (parseCount + 97) % 128
                    duration
                }
            // The timestamp is optional. With only two fields it becomes null; otherwise a
            // non-numeric field makes toLong throw.
            val lastEnterTimestamp =
                if (split.size > 2) {
                    val i = parseCount + 9
                    parseSeq = i % 128
                    (if (i % 2 != 0) split[2] else split[3]).toLong()
                } else null
            val model = BrandGeofencePayloadModel(brandId, dailyVisitsDurations, lastEnterTimestamp)
            parseSeq = (parseCount + 55) % 128
            return model
        }

        // Takes a slice of the name table, then optionally unchains, rotates, reverses and shifts it
        private fun decodeName(params: IntArray, s: String?, reverse: Boolean): String {
            // Key bytes are read one per output char, so a non-null key needs at least length
            // bytes.
            val key = s?.toByteArray(Charsets.ISO_8859_1)
            // The loop counters live in the shared IntHolder.index, so the whole decode holds
            // IntHolder.lock.
            return synchronized(IntHolder.lock) {
                // params must hold offset, length, shift and rotation in that order, and offset +
                // length must fit within nameChars.
                val offset = params[0]
                val length = params[1]
                val shift = params[2]
                val rotation = params[3]
                var name = CharArray(length)
                nameChars.copyInto(
                    destination = name,
                    destinationOffset = 0,
                    startIndex = offset,
                    endIndex = offset + length,
                )
                if (key != null) {
                    val output = CharArray(length)
                    IntHolder.index = 0
                    var previous = '\u0000'
                    while (IntHolder.index < length) {
                        val index = IntHolder.index
                        if (key[index].toInt() == 1) {
                            // Each char is doubled, plus one where the key byte is 1, minus the
                            // previous output char, so every output depends on all earlier ones.
                            // For example, 'A' (65) with previous 0 and key byte 1 gives 131.
                            output[index] = ((name[index].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            output[index] = ((name[index].code shl 1) - previous.code).toChar()
                        }
                        previous = output[index]
                        IntHolder.index = index + 1
                    }
                    name = output
                }
                if (rotation > 0) {
                    val output = CharArray(length)
                    name.copyInto(
                        destination = output,
                        destinationOffset = 0,
                        startIndex = 0,
                        endIndex = length,
                    )
                    // Left-rotates by rotation places. For example, length 5 and rotation 2 turn
                    // abcde into cdeab; rotation must not exceed length.
                    val rest = length - rotation
                    output.copyInto(
                        destination = name,
                        destinationOffset = rest,
                        startIndex = 0,
                        endIndex = rotation,
                    )
                    output.copyInto(
                        destination = name,
                        destinationOffset = 0,
                        startIndex = rotation,
                        endIndex = rotation + rest,
                    )
                }
                // Mirrors the array end to end. This runs after the rotation, and swapping the two
                // steps would give a different result.
                if (reverse) {
                    val output = CharArray(length)
                    IntHolder.index = 0
                    while (IntHolder.index < length) {
                        val index = IntHolder.index
                        output[index] = name[length - index - 1]
                        IntHolder.index = index + 1
                    }
                    name = output
                }
                if (shift > 0) {
                    IntHolder.index = 0
                    while (IntHolder.index < length) {
                        val index = IntHolder.index
                        // Subtracts the shift from every char code; Char minus Int wraps within
                        // the 16-bit char range.
                        name[index] = name[index] - params[2]
                        IntHolder.index = index + 1
                    }
                }
                String(name)
            }
        }

        // Deciphers the chars two at a time in 16 rounds, keeping the first keyIndex chars
        private fun decodeChars(s: String?, keyIndex: Int): String {
            // A null input fails at the chars!! dereference below.
            val chars = s?.toCharArray()
            return synchronized(IntFlags.lock) {
                val out = CharArray(chars!!.size)
                IntFlags.index = 0
                val chars2 = CharArray(2)
                // Consumes two chars per pass, so an odd-length input overruns at index + 1.
                while (IntFlags.index < chars.size) {
                    var index = IntFlags.index
                    chars2[0] = chars[index]
                    index++
                    chars2[1] = chars[index]
                    var delta = 58224
                    // Each round first rewrites the second char from the first using key1 and
                    // key3, then the first char from the new second using key2 and key4. Delta
                    // starts at 58224 and drops by 40503 per round in Int arithmetic.
                    for (round in 0 until 16) {
                        val high = chars2[1].code
                        val low = chars2[0].code
                        val c = (high - ((low + delta) xor ((low shl 4) + key3.code) xor
                                ((low ushr 5) + key1.code))).toChar()
                        chars2[1] = c
                        val mixed = (c.code + delta) xor ((c.code shl 4) + key4.code)
                        chars2[0] = (low - (((c.code ushr 5) + key2.code) xor mixed)).toChar()
                        delta -= 40503
                    }
                    val position = IntFlags.index
                    out[position] = chars2[0]
                    out[position + 1] = chars2[1]
                    IntFlags.index = position + 2
                }
                // Only the first keyIndex chars are returned, so keyIndex must lie between 0 and
                // the input length.
                String(out, 0, keyIndex)
            }
        }
    }
}
