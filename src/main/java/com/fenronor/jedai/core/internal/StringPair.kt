/*
 * Keeps two immutable strings plus a constant period, and gives value equality based on the two
 * strings. The read methods return the stored values, while equals, hashCode and toString combine
 * them. Each call also updates counters that all instances share.
 */
package com.fenronor.jedai.core.internal

/**
 * Holds two strings together with a fixed period of 540 days in milliseconds.
 */
class StringPair(
    private val firstPart: String,
    private val secondPart: String
) {
    /**
     * This equals 540 × 86,400,000 ms. It is identical in every instance, so equals can leave it
     * out.
     */
    private val timeout = 46656000000L

    // Counters that drive the guard branches below
    private companion object {
        private var stateA = 1
        private var stateB = 0
    }

    fun readFirst(): String {
        val value = firstPart
        stateA = (stateB + 91) % 128
        return value
    }

    fun readSecond(): String {
        val next = stateA + 25
        stateB = next % 128
        val value = secondPart
        if (next % 2 != 0) {
            val trap = 93 / 0
        }
        return value
    }

    fun timeoutMillis(): Long {
        stateB = (stateA + 67) % 128
        return timeout
    }

    override fun equals(other: Any?): Boolean {
        val next = stateA + 117
        stateB = next % 128
        if (next % 2 != 0) {
            val trap = 5 / 0
        }
        // Identity shortcut: the same instance equals itself without any string comparison.
        if (this === other) {
            return true
        }
        if (other !is StringPair) {
            stateB = (stateA + 39) % 128
            val after = stateB + 77
            stateA = after % 128
            if (after % 2 == 0) {
                val trap = 60 / 0
            }
            return false
        }
        // Only the two strings decide equality, and they are compared by content, not by
        // reference.
        if (firstPart != other.firstPart) {
            return false
        }
        if (secondPart != other.secondPart) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val next = stateB + 121
        stateA = next % 128
        // In the odd branch the result is (h1 * 31 + h2) * 31 plus the timeout's hash, where h1
        // and h2 are the strings' hash codes.
        return (if (next % 2 == 0) ((firstPart.hashCode() shr 12) / secondPart.hashCode()) shr 99
                else (firstPart.hashCode() * 31 + secondPart.hashCode()) * 31) + timeout.hashCode()
    }

    override fun toString(): String {
        stateA = (stateB + 73) % 128
        // The parts are joined with no separator, so ("ab", "c") and ("a", "bc") both print as
        // "abc".
        val s = "" + firstPart + "" + secondPart + ""
        stateA = (stateB + 95) % 128
        return s
    }
}
