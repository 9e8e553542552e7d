/*
 * Looks up points of interest through a PoiRepository, either by a Location or by a VisitEvent,
 * and lets callers ask the repository to refresh. Each public method also updates two companion
 * counters using additions modulo 128. The companion also holds a private string routine that
 * reads its input in reverse through a shared character table, all under the IntValues lock.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent

/**
 * Abstract, so callers work through a subclass, and every query goes to the single repository
 * passed in here.
 */
abstract class PoiFinder(private val repository: PoiRepository) {

    fun findPois(location: Location): List<Poi> {
        // counter2 becomes counter1 plus 75 wrapped into 0..127, so 75 when counter1 is 0; the
        // repository's list is returned as given.
        counter2 = (counter1 + 75) % 128
        return repository.queryByLocation(location)
    }

    fun findPois(visitEvent: VisitEvent): List<Poi> {
        counter2 = (counter1 + 73) % 128
        return repository.queryByEvent(visitEvent)
    }

    fun refresh() {
        // Both counters are rewritten around the refresh: with counter2 at 1, counter1 becomes 74
        // and counter2 then becomes 39 (167 mod 128).
        counter1 = (counter2 + 73) % 128
        repository.refresh()
        counter2 = (counter1 + 93) % 128
    }

    companion object {
        private var useBytes: Boolean = true
        private var key: Int = 145
        private var counter1: Int = 0
        private var useChars: Boolean = true
        private var table: CharArray = charArrayOf()
        private var counter2: Int = 1

        // Decodes an obfuscated string by reading the source backwards through the lookup table.
        private fun decode(s: String?, chars: String?, codes: IntArray?, k: Int): String {
            try {
                val charBuf = chars?.toCharArray()
                val byteBuf = (s as java.lang.String?)?.getBytes("")
                // The whole loop runs under IntValues.lock because its index and size are kept in
                // shared IntValues fields rather than locals.
                return synchronized(IntValues.lock) {
                    val tbl = table
                    val adjust = key
                    // Three input forms are checked in order: the bytes of s when useBytes is set,
                    // then the chars when useChars is set, then the codes array; the chosen one
                    // must be non-null or !! throws.
                    if (useBytes) {
                        IntValues.size = byteBuf!!.size
                        val outCharArray = CharArray(IntValues.size)
                        IntValues.index = 0
                        while (IntValues.index < IntValues.size) {
                            val position = IntValues.index
                            // Output is reversed: for a size of 3, position 0 reads byte index 2;
                            // that byte plus k indexes the table, and key is subtracted from the
                            // table character.
                            outCharArray[position] = (tbl[byteBuf[(IntValues.size - 1) - position] + k].toInt() - adjust).toChar()
                            IntValues.index = position + 1
                        }
                        return String(outCharArray)
                    }
                    if (useChars) {
                        IntValues.size = charBuf!!.size
                        val outCharArray = CharArray(IntValues.size)
                        IntValues.index = 0
                        while (IntValues.index < IntValues.size) {
                            val position = IntValues.index
                            // Unlike the byte branch, k is subtracted from the char code before
                            // indexing the table.
                            outCharArray[position] = (tbl[charBuf[(IntValues.size - 1) - position].toInt() - k].toInt() - adjust).toChar()
                            IntValues.index = position + 1
                        }
                        return String(outCharArray)
                    }
                    IntValues.size = codes!!.size
                    val outCharArray = CharArray(IntValues.size)
                    IntValues.index = 0
                    while (IntValues.index < IntValues.size) {
                        val position = IntValues.index
                        outCharArray[position] = (tbl[codes[(IntValues.size - 1) - position] - k].toInt() - adjust).toChar()
                        IntValues.index = position + 1
                    }
                    String(outCharArray)
                }
            } catch (thr: Throwable) {
                throw thr
            }
        }
    }
}
