/*
 * Holds an immutable record of a type string and three integer measures (count, distance,
 * duration), exposes them through getters and gives it value-style toString, equals and hashCode.
 * Every member also advances two counters kept in the companion, so all instances share them and
 * they change on each call, staying in 0..127 through modulo 128. The init block checks the type
 * through Intrinsics, using a message built by the companion's decode routine, which runs under a
 * lock because its loop variables live in the shared IntCounters object.
 */
package com.fenronor.jedai.core.internal

import android.view.ViewConfiguration
import kotlin.jvm.internal.Intrinsics

class PayloadModel  (private val typeField: String
    , private val countField: Int
    , private val distanceField: Int
    , private val durationField: Int
) {

    init {
        Intrinsics.checkNotNullParameter(
            typeField,
            decode(311 - (ViewConfiguration.getScrollBarFadeDuration() shr 16), true,
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 4, 3 - (ViewConfiguration.getTapTimeout() shr 16),
                "\u0000\t\u0004\ufff5").intern()
        )
    }

    /**
     * Builds the text from all four fields in declaration order, so two records with equal fields
     * print the same.
     */
    override fun toString(): String {
        counterA = (counterB + 115) % 128
        val s = "PayloadModel(type=" + typeField + ", count=" + countField + ", distance=" + distanceField +
                ", duration=" + durationField + ")"
        counterB = (counterA + 35) % 128
        return s
    }


    val type: String
        get() {
            val i = counterB + 37
            counterA = i % 128
            if (i % 2 != 0) {
                throw NullPointerException()
            }
            return typeField
        }
    val count: Int
        get() {
            val i = counterA + 29
            counterB = i % 128
            val value: Int
            if (i % 2 == 0) {
                value = countField
                val i1 = 41 / 0
            } else value = countField
            return value
        }
    val distance: Int
        get() {
            val i = counterA + 65
            var i1 = i % 128
            counterB = i1
            if (i % 2 == 0) throw NullPointerException()
            val value = distanceField
            i1 += 79
            counterA = i1 % 128
            return value
        }
    val duration: Int
        get() {
            // Each counter update here is taken modulo 128; for example, counterB 1 makes counterA
            // 66 and then counterB 39.
            counterA = (counterB + 65) % 128
            val value = durationField
            counterB = (counterA + 101) % 128
            return value
        }

    override fun equals(other: Any?): Boolean {
        val i = counterB + 119
        counterA = i % 128
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        // Identity returns true before any field is read; a non-PayloadModel argument, including
        // null, yields false at the next check.
        if (this === other) {
            return true
        }
        if (other !is PayloadModel) return false
        if (typeField != other.typeField) {
            val i1 = counterB + 91
            counterA = i1 % 128
            return i1 % 2 != 0
        }
        if (countField != other.countField) {
            val i2 = counterA + 17
            counterB = i2 % 128
            return i2 % 2 == 0
        }
        // Distance and duration mismatches both return false after one counter update.
        if (distanceField != other.distanceField) {
            counterB = (counterA + 67) % 128
            return false
        }
        if (durationField != other.durationField) {
            counterB = (counterA + 81) % 128
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        counterB = (counterA + 47) % 128
        // Combines the fields with multiplier 31 in Int arithmetic that wraps on overflow; for
        // example, type hash h, count 2, distance 3 and duration 4 give 29791h + 2019, so records
        // with equal fields hash the same.
        val value = ((((typeField.hashCode() * 31)
                + countField) * 31
                + distanceField) * 31
                + durationField)
        counterB = (counterA + 51) % 128
        return value
    }

    companion object {

        /**
         * Companion counters start at 0 and 1, and every member updates them without
         * synchronization.
         */
        private var counterA = 0

        private var counterB = 1

        // Decodes a string: shifts every char, rotates the result by rowCount and optionally reverses it.
        private fun decode(initColumn: Int, reverse: Boolean, total: Int, rowCount: Int, encoded: String?): String {
            val chars = encoded?.toCharArray()
            val key = 199
            // The IntCounters fields serve as loop index, current char and shift, so the lock
            // keeps concurrent decodes from overwriting each other's progress.
            synchronized(IntCounters.lock) {
                var result = CharArray(total)
                IntCounters.index = 0
                // Needs a non-null encoded string with at least total chars whenever total is
                // positive.
                while (IntCounters.index < total) {
                    IntCounters.current = chars!![IntCounters.index].code

                    // Each output char is the input code plus initColumn minus the key 199, cut to
                    // 16 bits by toChar.
                    result[IntCounters.index] = (IntCounters.current + (initColumn)).toChar()

                    result[IntCounters.index] = (result[IntCounters.index].code - key).toChar()

                    IntCounters.index++
                }
                if (rowCount > 0) {
                    IntCounters.shift = rowCount
                    val arr = CharArray(total)
                    System.arraycopy(result, 0, arr, 0, total)
                    // Rotates left by shift: with total 4 and shift 1, abcd becomes bcda, since
                    // the first shift chars move to the end; shift must not exceed total.
                    System.arraycopy(arr, 0, result, total - IntCounters.shift, IntCounters.shift)
                    System.arraycopy(arr, IntCounters.shift, result, 0, total - IntCounters.shift)
                }
                // Reversal runs after rotation, so bcda would come out as adcb.
                if (reverse) {
                    val charArray2 = CharArray(total)
                    IntCounters.index = 0
                    while (IntCounters.index < total) {

                        charArray2[IntCounters.index] = result[total - IntCounters.index - 1]

                        IntCounters.index = IntCounters.index + 1
                    }
                    result = charArray2
                }

                return String(result)
            }
        }
    }

}
