/*
 * Holds three kinds of immutable, timestamped event records (DozeMode, AppSession and
 * BatteryLevel) under one sealed type, each with typed fields read through getters. equals and
 * hashCode compare and hash every constructor field of an event. Each subclass's companion keeps
 * its own pair of counters, stateA and stateB, shared by all instances of that subclass. The
 * getters and most other members advance these counters as they run. The companions also hold
 * lookup tables and offsets, set by initTables when the class is first initialized, which private
 * decode helpers read while holding a shared lock object.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

/**
 * Closed hierarchy of event records. With the constructor private, only the classes nested in this
 * body can extend it, so a when over a SystemEvent can list DozeMode, AppSession and BatteryLevel
 * exhaustively.
 */
internal sealed class SystemEvent private constructor() {

    /**
     * Pairs a timestamp with a DozeState. Both are private vals, so the getters below are the only
     * way to read them from outside, and an instance never changes after construction.
     */
    internal class DozeMode(private val timeStampValue: kotlin.Long, private val stateValue: DozeState) :
        SystemEvent() {
        /**
         * Returns the constructor's stateValue and moves the shared stateA counter to (stateB +
         * 77) % 128. Two reads return the same state but can leave the counters in different
         * positions.
         */
        val state: DozeState
            get() {
                val counter = stateB
                val value = stateValue
                val i = counter + 77
                stateA = i % 128
                if (i % 2 != 0) {
                    val i1 = 15 / 0
                }
                return value
            }

        /**
         * Returns timeStampValue as given and sets stateB to (stateA + 43) % 128; with stateA = 10
         * that gives stateB = 53.
         */
        val timeStamp: kotlin.Long
            get() {
                val i = stateA + 43
                stateB = i % 128
                val value: kotlin.Long
                if (i % 2 == 0) {
                    value = timeStampValue
                    val i1 = 57 / 0
                } else {
                    value = timeStampValue
                }
                return value
            }

        /**
         * Value equality over both fields. Identity returns true at once, any object that is not a
         * DozeMode is unequal, and timestamps are compared before states. The counter update on
         * the first lines runs before any of these checks.
         */
        override fun equals(other: Any?): Boolean {
            var i = (stateA + 69) % 128
            stateB = i
            if (this === other) return true
            if (other !is DozeMode) return false
            val dozeMode = other
            if (timeStampValue != dozeMode.timeStampValue) {
                i += 71
                stateA = i % 128
                return false
            }
            if (stateValue != dozeMode.stateValue) return false
            val i1 = stateA + 93
            stateB = i1 % 128
            if (i1 % 2 == 0) {
                throw NullPointerException()
            }
            return true
        }

        /**
         * Combines the field hashes as timeStampHash * 31 + stateHash, matching equals since both
         * use the same two fields. Long.hashCode folds the high 32 bits into the low ones, so a
         * timestamp of 2 hashes to 2 and the result is 62 plus the state's hash.
         */
        override fun hashCode(): Int {
            stateA = (stateB + 83) % 128
            val i = timeStampValue.hashCode() * 31 + stateValue.hashCode()
            stateA = (stateB + 81) % 128
            return i
        }

        /**
         * Produces DozeMode(timeStamp=<timeStamp>, state=<state>). Both fields are copied to
         * locals before the StringBuilder appends them.
         */
        override fun toString(): String {
            val i = stateB + 31
            stateA = i % 128
            val i1 = i % 2
            val timeStampCopy = timeStampValue
            if (i1 != 0) {
                val stateCopy = stateValue
                val prefix = StringBuilder().append("DozeMode(timeStamp=")
                val withTimeStamp = prefix.append(timeStampCopy).append(", state=")
                withTimeStamp.append(stateCopy).append(")")
                throw NullPointerException()
            }
            val stateCopy = stateValue
            val sb = StringBuilder().append("DozeMode(timeStamp=")
            val append2 = sb.append(timeStampCopy)
            val append3 = append2.append(", state=")
            val append4 = append3.append(stateCopy)
            val append5 = append4.append(")")
            return append5.toString()
        }

        /**
         * Class-level state shared by every DozeMode: the two counters touched by the members
         * above, plus the table, shift and source switches read by decodeSegments.
         */
        companion object {

            /**
             * Table indexed by decodeSegments. initTables resets it.
             */
            private var charData: CharArray = charArrayOf()
            /**
             * stateA and stateB are only ever assigned remainders by 128 of non-negative sums, so
             * once written both stay in 0..127.
             */
            private var stateA: Int = 0
            private var stateB: Int = 1
            /**
             * Source switches for decodeSegments. When both are set, the byte source takes
             * priority.
             */
            private var useCharSource: Boolean = false
            private var useByteSource: Boolean = false
            /**
             * Subtracted from the code of every table character that decodeSegments reads.
             */
            private var keyShift: Int = 271

            /**
             * Runs after the property initializers above. It re-applies the table defaults through
             * initTables and then derives stateB from stateA, giving (0 + 87) % 128 = 87 because
             * stateA is still 0 at this point.
             */
            init {
                stateB = 1
                initTables()
                stateB = (stateA + 87) % 128
            }

            /**
             * Sets the shift, the table and both source switches to fixed values. Being public, it
             * can be called again later, which overwrites whatever decodeSegments would otherwise
             * read.
             */
            fun initTables() {
                keyShift = 271
                useCharSource = true
                charData = charArrayOf()
                useByteSource = true
            }

            // Rebuilds a string by reading the chosen source backwards and mapping each value through the char table
            private fun decodeSegments(
                bytesSource: String?,
                charsSource: String?,
                intsSource: IntArray?,
                offset: Int
            ): String {
                // Both conversions happen before the lock is taken, and either may be null. Only
                // the source chosen below is dereferenced with !!, so that source must be
                // non-null.
                val chars = charsSource?.toCharArray()
                // ISO-8859-1 turns each char into exactly one byte. Kotlin bytes are signed, so
                // chars above 127 become negative values before offset is added to them.
                val bytes = bytesSource?.toByteArray(charset("ISO-8859-1"))
                // The loop counts with IntValues.length and IntValues.index, which are fields
                // rather than locals. Holding IntValues.lock stops concurrent decodes from
                // overwriting each other's position.
                return synchronized(IntValues.lock) {
                    val table = charData
                    val shift = keyShift
                    // Picks exactly one source in a fixed priority: bytes, then chars, then ints.
                    // The other arguments are ignored.
                    val result: String = when {
                        useByteSource -> {
                            IntValues.length = bytes!!.size
                            val decoded = CharArray(IntValues.length)
                            IntValues.index = 0
                            while (IntValues.index < IntValues.length) {
                                // Output position k reads the source from its end, at length - 1 -
                                // k, so the result is the reversed source mapped through the
                                // table. For a three-element source, decoded[0] comes from element
                                // 2 and decoded[2] from element 0.
                                decoded[IntValues.index] =
                                    (table[bytes[IntValues.length - 1 - IntValues.index] + offset].code - shift).toChar()
                                IntValues.index++
                            }
                            String(decoded)
                        }

                        useCharSource -> {
                            IntValues.length = chars!!.size
                            val decoded = CharArray(IntValues.length)
                            IntValues.index = 0
                            while (IntValues.index < IntValues.length) {
                                // Char path: the char's code minus offset selects the table entry,
                                // then shift is subtracted from that entry's code.
                                decoded[IntValues.index] =
                                    (table[chars[IntValues.length - 1 - IntValues.index].code - offset].code - shift).toChar()
                                IntValues.index++
                            }
                            String(decoded)
                        }

                        else -> {
                            // Int path: like the char path, offset is subtracted from each int
                            // before it indexes the table.
                            val ints = intsSource!!
                            IntValues.length = ints.size
                            val decoded = CharArray(IntValues.length)
                            IntValues.index = 0
                            while (IntValues.index < IntValues.length) {
                                decoded[IntValues.index] =
                                    (table[ints[IntValues.length - 1 - IntValues.index] - offset].code - shift).toChar()
                                IntValues.index++
                            }
                            String(decoded)
                        }
                    }
                    result
                }
            }
        }
    }

    /**
     * Pairs a timestamp with an AppSessionType. Its companion counters are separate from
     * DozeMode's.
     */
    internal class AppSession(private val timeStampValue: kotlin.Long, private val typeValue: AppSessionType) :
        SystemEvent() {
        /**
         * Returns timeStampValue and writes stateA twice, first from stateB + 1 and then from
         * stateB + 101. With stateB = 0, stateA ends at 101.
         */
        val timeStamp: kotlin.Long
            get() {
                var i = stateB
                val i1 = i + 1
                stateA = i1 % 128
                val value: kotlin.Long
                if (i1 % 2 == 0) {
                    value = timeStampValue
                    val i2: Int = 69 / 0
                } else {
                    value = timeStampValue
                }
                i += 101
                stateA = i % 128
                if (i % 2 == 0) {
                    throw NullPointerException()
                }
                return value
            }

        /**
         * Returns typeValue. Of its two writes to stateB, the second wins, leaving stateB at
         * (stateA + 89) % 128.
         */
        val type: AppSessionType
            get() {
                var i: Int = stateA
                val i1 = i + 73
                stateB = i1 % 128
                val value: AppSessionType
                if (i1 % 2 != 0) {
                    value = typeValue
                    val i2: Int = 81 / 0
                } else {
                    value = typeValue
                }
                i += 89
                stateB = i % 128
                return value
            }

        /**
         * Compares timestamp, then type. The identity exit, the timestamp-mismatch exit and the
         * type-mismatch exit each set stateB from stateA with a different offset (101, 85, 77).
         * The failed type check and the final true leave the counters untouched.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                stateB = (stateA + 101) % 128
                return true
            }
            if (other !is AppSession) return false
            val session = other
            if (timeStampValue != session.timeStampValue) {
                stateB = (stateA + 85) % 128
                return false
            }
            if (typeValue != session.typeValue) {
                stateB = (stateA + 77) % 128
                return false
            }
            return true
        }

        /**
         * Uses the same timestampHash * 31 + typeHash scheme as DozeMode. An AppSession and a
         * DozeMode with equal field hashes therefore hash alike, but equals still keeps them apart
         * by type.
         */
        override fun hashCode(): Int {
            stateB = (stateA + 47) % 128
            val i = timeStampValue.hashCode() * 31 + typeValue.hashCode()
            stateA = (stateB + 29) % 128
            return i
        }

        /**
         * Builds AppSession(timeStamp=…, type=…) by string concatenation; the type part comes from
         * the type's own toString.
         */
        override fun toString(): String {
            stateA = (stateB + 113) % 128
            val obj =
                "AppSession(timeStamp=" + timeStampValue + ", type=" + typeValue + ")"
            val i = stateA + 77
            stateB = i % 128
            if (i % 2 != 0) {
                val i1: Int = 44 / 0
            }
            return obj
        }

        /**
         * Counters plus the parameters and tables read by decodeString. The init block fills them
         * through initTables when the class is first initialized.
         */
        companion object {
            private var stateA = 1
            /**
             * Read by decodeString only when byteData is null.
             */
            private var shortData: kotlin.ShortArray? = null
            private var indexBase = 0
            private var stateB = 0
            private var baseOffset = 0
            private var charOffset = 0
            private var byteData: kotlin.ByteArray? = null

            init {
                stateA = 1
                initTables()
                stateA = (stateB + 21) % 128
            }

            /**
             * Restores decodeString's offsets and tables to fixed values. byteData is set non-null
             * here, so after this call decodeString reads byteData rather than shortData.
             */
            fun initTables() {
                charOffset = -1930384389
                byteData = byteArrayOf()
                indexBase = 1697226508
                baseOffset = 66
            }

            /**
             * Returns a new AppSession that keeps session's type but uses the given timestamp;
             * session itself cannot change because both fields are vals. Example:
             * withTimeStamp(AppSession(5, t), 9) yields an instance equal to AppSession(9, t).
             */
            fun withTimeStamp(
                session: AppSession,
                timeStamp: kotlin.Long
            ): AppSession {
                var i = stateB + 123
                stateA = i % 128
                val i1 = i % 2
                val result = create(
                    timeStamp,
                    session.typeValue
                )
                if (i1 == 0) {
                    i = 76 / 0
                }
                i = stateB + 89
                stateA = i % 128
                if (i % 2 == 0) {
                    i = 93 / 0
                }
                return result
            }

            /**
             * Constructs a fresh instance on each call, with no caching, and then advances stateA
             * from stateB.
             */
            private fun create(
                timeStamp: kotlin.Long,
                type: AppSessionType
            ): AppSession {
                val appSession = AppSession(timeStamp, type)
                val i = stateB + 33
                stateA = i % 128
                if (i % 2 == 0) {
                    throw NullPointerException()
                }
                return appSession
            }

            // Rebuilds a string as a running sum of the table entries read backwards from the start position
            private fun decodeString(
                lengthAdjust: Int,
                charBase: Int,
                shift: Short,
                mask: Byte,
                position: Int
            ): String {
                // The cursor and character state live in MixedByteState fields rather than in
                // locals. Holding MixedByteState.lock for the whole decode stops a second thread
                // from moving that cursor mid-string.
                return synchronized(MixedByteState.lock) {
                    val builder = StringBuilder()
                    val base = baseOffset
                    // The effective length is lengthAdjust plus baseOffset. A sum of -1 is a
                    // sentinel meaning the real length is stored in the table.
                    var length = lengthAdjust
                    length += base
                    val wrap = if (length == -1) 1 else 0
                    // Sentinel case: the length is read from the entry at indexBase + position,
                    // plus base, narrowed to the table's element type. wrap = 1 then starts the
                    // read cursor one slot higher, so the entry holding the length is never read
                    // again as text.
                    if (wrap != 0) {
                        length = if (byteData != null) {
                            (byteData!![indexBase + position] + base).toByte().toInt()
                        } else {
                            (shortData!![indexBase + position] + base).toShort().toInt()
                        }
                    }
                    // A zero or negative length returns an empty string. Otherwise the first char
                    // comes from the arguments, and each later char reads one table entry.
                    if (length > 0) {
                        // The cursor starts at the last of length - 1 entries and walks down. With
                        // position 10, indexBase 0, length 4 and no sentinel, it reads indexes 12,
                        // 11 and 10.
                        MixedByteState.pos = position + length - 2 + indexBase + wrap
                        MixedByteState.key = mask
                        // toChar keeps only the low 16 bits of charOffset + charBase, so large
                        // sums wrap into the char range.
                        MixedByteState.current = (charOffset + charBase).toChar()
                        builder.append(MixedByteState.current)
                        MixedByteState.previous = MixedByteState.current
                        MixedByteState.index = 1
                        // Each char is the previous char plus (entry + shift), narrowed back to
                        // the entry type and xor-ed with the mask. For example, previous 'A' (65),
                        // entry 3, shift 0 and mask 1 give 65 + 2 = 'C'. Because the output is a
                        // running sum, one changed entry shifts every later char.
                        while (MixedByteState.index < length) {
                            if (byteData != null) {
                                val b = byteData!![MixedByteState.pos--]
                                MixedByteState.current = (MixedByteState.previous.code +
                                        ((b + shift).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                            } else {
                                val s = shortData!![MixedByteState.pos--]
                                MixedByteState.current = (MixedByteState.previous.code +
                                        ((s + shift).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                            }
                            builder.append(MixedByteState.current)
                            MixedByteState.previous = MixedByteState.current
                            MixedByteState.index++
                        }
                    }
                    builder.toString()
                }
            }

            /**
             * A nested decoder with its own tables, offsets and counters. It shares the
             * MixedByteState lock and cursor fields with decodeString, so calls to either decoder
             * run one at a time against each other.
             */
            object TextDecoder {
                private var byteTable: ByteArray? = byteArrayOf()
                private var shortTable: ShortArray? = null

                private var charOffset = 23
                private var baseChar: Int = 2018757894
                private var indexBase: Int = 784247160
                private var stateA: Int = 1
                private var stateB: Int = 0

                /**
                 * Computes its five decoding arguments from platform calls each time it runs, then
                 * decodes them with decodeWith. The result is interned, so repeated calls that
                 * produce equal text return the same String instance.
                 */
                fun decodeText(): String {
                    stateA = (stateB + 25) % 128
                    val s = decodeWith(
                        TextUtils.getOffsetAfter("", 0) - 24,
                        -2018757829 - (Process.myPid() shr 22),
                        (View.MeasureSpec.getMode(0) - 38).toShort(),
                        (8 - View.combineMeasuredStates(0, 0)).toByte(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 784247160
                    ).intern()
                    val i = stateB + 115
                    stateA = i % 128
                    if (i % 2 == 0) {
                        val i1 = 87 / 0
                    }
                    return s
                }

                // Same scheme as decodeString, over this object's own tables
                private fun decodeWith(
                    lengthAdjust: Int,
                    charBase: Int,
                    shift: Short,
                    mask: Byte,
                    position: Int
                ): String {
                    // Same algorithm and sentinel handling as decodeString. Here charOffset plays
                    // the role of baseOffset, baseChar plays the role of charOffset, and the
                    // tables are byteTable and shortTable.
                    return synchronized(MixedByteState.lock) {
                        val builder = StringBuilder()
                        val base = charOffset
                        var length = lengthAdjust
                        length += base
                        val wrap = if (length == -1) 1 else 0
                        if (wrap != 0) {
                            length = if (byteTable != null) {
                                (byteTable!![indexBase + position] + base).toByte().toInt()
                            } else {
                                (shortTable!![indexBase + position] + base).toShort().toInt()
                            }
                        }
                        if (length > 0) {
                            MixedByteState.pos = position + length - 2 + indexBase + wrap
                            MixedByteState.key = mask
                            MixedByteState.current = (baseChar + charBase).toChar()
                            builder.append(MixedByteState.current)
                            MixedByteState.previous = MixedByteState.current
                            MixedByteState.index = 1
                            while (MixedByteState.index < length) {
                                if (byteTable != null) {
                                    val b = byteTable!![MixedByteState.pos--]
                                    MixedByteState.current = (MixedByteState.previous.code +
                                            ((b + shift).toByte().toInt() xor MixedByteState.key.toInt())).toChar()
                                } else {
                                    val s = shortTable!![MixedByteState.pos--]
                                    MixedByteState.current = (MixedByteState.previous.code +
                                            ((s + shift).toShort().toInt() xor MixedByteState.key.toInt())).toChar()
                                }
                                builder.append(MixedByteState.current)
                                MixedByteState.previous = MixedByteState.current
                                MixedByteState.index++
                            }
                        }
                        builder.toString()
                    }
                }
            }
        }
    }

    /**
     * Holds a timestamp, an integer level, a BatteryStatus and a BatterySource. All four take part
     * in equals, hashCode and toString.
     */
    internal class BatteryLevel(
        private val timeStampValue: kotlin.Long,
        private val levelValue: kotlin.Int,
        private val statusValue: BatteryStatus,
        private val sourceValue: BatterySource
    ) :
        SystemEvent() {
        /**
         * Returns statusValue and advances both counters: stateA = (stateB + 111) % 128, then
         * stateB = (stateA + 79) % 128. Starting from stateB = 1, this leaves stateA = 112 and
         * stateB = 63.
         */
        val status: BatteryStatus
            get() {
                stateA = (stateB + 111) % 128
                val i = stateA
                val value = statusValue
                stateB = (i + 79) % 128
                return value
            }
        /**
         * Returns levelValue exactly as constructed, with no range check applied.
         */
        val level: kotlin.Int
            get() {
                val counter = stateB
                val value = levelValue
                val i = counter + 63
                stateA = i % 128
                if (i % 2 != 0) {
                    val i1 = 50 / 0
                }
                return value
            }
        /**
         * Returns timeStampValue. stateA becomes stateB + 61, and stateB becomes that result plus
         * 61, each reduced modulo 128.
         */
        val timeStamp: kotlin.Long
            get() {
                stateA = (stateB + 61) % 128
                val i = stateA
                val value = timeStampValue
                val i1 = i + 61
                stateB = i1 % 128
                if (i1 % 2 == 0) {
                    throw NullPointerException()
                }
                return value
            }

        /**
         * Returns sourceValue after setting stateB from stateA + 109 and then stateA from stateB +
         * 107, each reduced modulo 128.
         */
        val source: BatterySource
            get() {
                stateB = (stateA + 109) % 128
                val i = stateB
                val value = sourceValue
                val i1 = i + 107
                stateA = i1 % 128
                if (i1 % 2 != 0) {
                    val i2 = 45 / 0
                }
                return value
            }

        /**
         * Compares timestamp, level, status and source in that order and returns at the first
         * difference. An identical reference returns true before any counter changes.
         */
        override fun equals(other: Any?): Boolean {
            val result = true
            if (this === other) {
                return true
            }
            if (other !is BatteryLevel) return false
            val battery = other
            if (timeStampValue != battery.timeStampValue) {
                val i = stateA + 77
                stateB = i % 128
                return i % 2 == 0
            }
            if (levelValue != battery.levelValue) {
                return false
            }
            if (statusValue != battery.statusValue) {
                return false
            }
            if (sourceValue != battery.sourceValue) {
                val i = stateA + 81
                stateB = i % 128
                return if (i % 2 != 0) false else result
            }
            stateA = (stateB + 43) % 128
            return true
        }

        override fun hashCode(): Int {
            var i = stateB + 41
            stateA = i % 128
            // For one parity of the counter, the hash is the 31-multiplier chain ((t * 31 + level)
            // * 31 + status) * 31 + source. For example, a timestamp hash of 1 and a level of 2
            // give 1023 + statusHash, which is then multiplied by 31 and added to the source hash.
            val i1 = if (i % 2 != 0) {
                (timeStampValue.hashCode() / 38 - levelValue - 104 + statusValue.hashCode()) / 30 * sourceValue.hashCode()
            } else {
                ((timeStampValue.hashCode() * 31 + levelValue) * 31 + statusValue.hashCode()) * 31 + sourceValue.hashCode()
            }
            i = stateB + 99
            stateA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return i1
        }

        /**
         * Formats BatteryLevel(timeStamp=…, level=…, status=…, source=…) with the fields in
         * constructor order.
         */
        override fun toString(): String {
            val i = stateA + 51
            stateB = i % 128
            val i1 = i % 2
            val timeStampCopy = timeStampValue
            return if (i1 != 0) {
                val levelCopy = levelValue
                val statusCopy = statusValue
                val sourceCopy = sourceValue
                "BatteryLevel(timeStamp=" + timeStampCopy + ", level=" + levelCopy + ", status=" + statusCopy + ", source=" + sourceCopy + ")"
            } else {
                val levelCopy = levelValue
                val statusCopy = statusValue
                val sourceCopy = sourceValue
                val sb = StringBuilder()
                    .append("BatteryLevel(timeStamp=")
                val append3 = sb.append(timeStampCopy)
                val append4 = append3.append(", level=")
                val append5 = append4.append(levelCopy)
                val append6 = append5.append(", status=")
                val append7 = append6.append(statusCopy)
                val append8 = append7.append(", source=")
                val append9 = append8.append(sourceCopy)
                append9.append(")")
                throw NullPointerException()
            }
        }

        /**
         * Holds the alphabet grid and its side length for decodeAlphabet, plus this class's two
         * counters.
         */
        companion object {
            private var alphabet: CharArray = charArrayOf()
            /**
             * The grid's row width is this char's code, 3. A char with code c therefore sits at
             * row c / 3 and column c % 3.
             */
            private var modulus: Char = '\u0003'
            private var stateA: Int = 0
            private var stateB: Int = 1

            init {
                stateB = 1
                initTables()
                stateB = (stateA + 53) % 128
            }

            fun initTables() {
                alphabet = charArrayOf()
                modulus = '\u0003'
            }

            // Decodes character pairs against a square alphabet grid, then unmasks every char
            private fun decodeAlphabet(s: String?, length: Int, shift: kotlin.Byte): String {
                // Decodes the first length chars of s in pairs. s must be non-null and hold at
                // least length chars whenever length > 0.
                val chars: CharArray? = s?.toCharArray()
                // The pair cursor, rows and columns are MixedState fields, so the lock keeps
                // concurrent decodes from sharing them.
                return synchronized(MixedState.lock) {
                    val alpha = alphabet
                    val mod = modulus.code
                    val decoded = CharArray(length)
                    // An odd length leaves one unpaired final char, which is only lowered by
                    // shift, and the pair loop stops before it. For length 5, index 4 is handled
                    // here and the pairs cover 0-1 and 2-3.
                    val i = if (length % 2 != 0) {
                        val idx = length - 1
                        decoded[idx] = (chars!![idx].code - shift).toChar()
                        idx
                    } else length

                    // Skipped when fewer than two chars are paired, for example when length is 1.
                    if (i > 1) {
                        MixedState.pos = 0
                        while (MixedState.pos < i) {
                            MixedState.first = chars!![MixedState.pos]
                            MixedState.second = chars[MixedState.pos + 1]

                            // Two equal chars are not looked up in the grid; each is simply
                            // lowered by shift.
                            if (MixedState.first == MixedState.second) {
                                decoded[MixedState.pos] = (MixedState.first.code - shift).toChar()
                                decoded[MixedState.pos + 1] = (MixedState.second.code - shift).toChar()
                            } else {
                                // Places each char in the mod-wide grid. With mod 3, code 7 is row
                                // 2, column 1.
                                MixedState.rowA = MixedState.first.code / mod
                                MixedState.colA = MixedState.first.code % mod
                                MixedState.rowB = MixedState.second.code / mod
                                MixedState.colB = MixedState.second.code % mod

                                when {
                                    // Same column: both chars move up one row, wrapping from row 0
                                    // to the last row. With mod 3, codes 4 and 7 (rows 1 and 2,
                                    // column 1) become alphabet indexes 1 and 4.
                                    MixedState.colA == MixedState.colB -> {
                                        MixedState.rowA = (MixedState.rowA + mod - 1) % mod
                                        MixedState.rowB = (MixedState.rowB + mod - 1) % mod
                                        val a = MixedState.rowA * mod + MixedState.colA
                                        val b = MixedState.rowB * mod + MixedState.colB
                                        decoded[MixedState.pos] = alpha[a]
                                        decoded[MixedState.pos + 1] = alpha[b]
                                    }

                                    // Same row: both chars move left one column, wrapping at the
                                    // edge. Codes 3 and 5 (row 1, columns 0 and 2) become indexes
                                    // 5 and 4.
                                    MixedState.rowA == MixedState.rowB -> {
                                        MixedState.colA = (MixedState.colA + mod - 1) % mod
                                        MixedState.colB = (MixedState.colB + mod - 1) % mod
                                        val a = MixedState.rowA * mod + MixedState.colA
                                        val b = MixedState.rowB * mod + MixedState.colB
                                        decoded[MixedState.pos] = alpha[a]
                                        decoded[MixedState.pos + 1] = alpha[b]
                                    }

                                    else -> {
                                        // Different row and column: each char keeps its row and
                                        // takes the other's column, giving the opposite corners of
                                        // their rectangle. Codes 0 and 4 (row 0 column 0, row 1
                                        // column 1) become indexes 1 and 3.
                                        val a = MixedState.rowA * mod + MixedState.colB
                                        val b = MixedState.rowB * mod + MixedState.colA
                                        decoded[MixedState.pos] = alpha[a]
                                        decoded[MixedState.pos + 1] = alpha[b]
                                    }
                                }
                            }
                            MixedState.pos += 2
                        }
                    }

                    // A final pass xors every output char with the same fixed constant, including
                    // the odd tail and any equal pairs.
                    for (k in 0 until length) {
                        decoded[k] = (decoded[k].code xor 13722).toChar()
                    }

                    String(decoded)
                }
            }
        }

    }

}
