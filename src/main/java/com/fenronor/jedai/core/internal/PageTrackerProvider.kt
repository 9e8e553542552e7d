/*
 * Hands out the tracker implementation as its PageTracker interface and carries a character-table
 * decoder. The decoder reverses its input and maps each element through a shared table under a
 * lock.
 */
package com.fenronor.jedai.core.internal

class PageTrackerProvider {
    /**
     * Returns the same instance it receives, typed as PageTracker, after advancing the shared
     * counter.
     */
    fun validate(context: PageTrackerImpl): PageTracker {
        counterA = (counterB + 49) % 128
        return context
    }

    companion object {
        private val table = charArrayOf()
        /**
         * Subtracted from every table entry: an entry of 165 yields the char with code 65.
         */
        private val bias = 100
        // Parity counters guarding unreachable branches
        private var counterA: Int = 1
        private var counterB: Int = 0
        private val flagB = true
        private var flagA = true

        // Decodes an obfuscated string by reverse lookup into the character table
        private fun decode(value: String?, key: String?, legacyArray: IntArray?, delta: Int): String {
            // Of the three inputs, only the one matching the chosen branch is read; the others may
            // be null.
            val keyChars = key?.toCharArray()
            val valueBytes = (value as java.lang.String?)?.getBytes("")
            // IntValues.length and IntValues.index are shared fields, so the loop must hold the
            // lock for its whole run.
            return synchronized(IntValues.lock) {
               when {
                   // flagA starts true and nothing shown changes it, so the byte branch is the one
                   // taken.
                   flagA -> {
                       IntValues.length = valueBytes!!.size
                       val out = CharArray(IntValues.length)
                       IntValues.index = 0
                       while (IntValues.index < IntValues.length) {
                           // Reads the input back to front: with three bytes, out[0] comes from
                           // byte 2 and out[2] from byte 0; delta shifts the table index.
                           out[IntValues.index] =
                               (table[valueBytes[IntValues.length - 1 - IntValues.index] + delta] - bias).toChar()
                           IntValues.index++
                       }
                       String(out)
                   }
                   // Reads key chars back to front, with delta subtracted from each char code
                   // before the table lookup.
                   flagB -> {
                       IntValues.length = keyChars!!.size
                       val out = CharArray(IntValues.length)
                       IntValues.index = 0
                       while (IntValues.index < IntValues.length) {
                           out[IntValues.index] =
                               (table[keyChars[IntValues.length - 1 - IntValues.index].code - delta] - bias).toChar()
                           IntValues.index++
                       }
                       String(out)
                   }
                   else -> {
                       // Same reversed lookup over the int array, with delta subtracted from each
                       // entry.
                       IntValues.length = legacyArray!!.size
                       val out = CharArray(IntValues.length)
                       IntValues.index = 0
                       while (IntValues.index < IntValues.length) {
                           out[IntValues.index] =
                               (table[legacyArray[IntValues.length - 1 - IntValues.index] - delta] - bias).toChar()
                           IntValues.index++
                       }
                       String(out)
                   }
               }
            }
        }
    }
}
