/*
 * Forwards debug events to a DebugEventRecorder only while the historical debug-report flag in the
 * receiver's config is active. The flag is read again for every event, so a config change takes
 * effect on the next event. Counts go to recordCount, and interval start and end go to
 * startInterval and endInterval. The companion counters pool and registry change on each call. A
 * private decoder runs a 16-round Feistel network over pairs of ints under BlockDecoderState.lock.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.debug_report.DebugEventCollector

class HistoricalDebugEventCollector(
    private val eventSink: DebugEventRecorder,
    private val stateReceiver: BatteryModeStateReceiver
) : DebugEventCollector {

    /**
     * Throws NullPointerException after reading the flag whenever pool+81 is even.
     */
    private fun isHistoricalActive(): Boolean {
        registry = (pool + 125) % 128
        return stateReceiver.getConfig().fenronorDefaultConfig.report.debug.historical.active.also { val i = pool + 81; registry = i % 128; if (i % 2 == 0) {
            throw java.lang.NullPointerException() } }
    }

    private companion object {
        private var table = intArrayOf()

        private var pool = 0
        private var registry = 1
    }

    // Decodes a string from pairs of ints through a 16-round Feistel network.
    private fun decryptADS(buffer: IntArray, length: Int): String {
        // Locked because index, left and right live in the shared BlockDecoderState.
        synchronized(BlockDecoderState.lock) {
            val result = CharArray(4)
            // Each int yields two chars, its high and low 16 bits, so 4 ints give 8 chars. length
            // then trims the result, so length 7 keeps 7 of them. The buffer needs an even size,
            // because each step reads index+1 and advances by 2.
            val decrypted = CharArray(buffer.size shl 1)

            // keySchedule receives this copy rather than the companion table; the copy needs at
            // least 18 entries, because keys up to index 17 are read.
            val tableCopy = table.copyOf()

            BlockDecoderState.index = 0

            while (BlockDecoderState.index < buffer.size) {
                val chunk = buffer[BlockDecoderState.index]
                result[0] = (chunk ushr 16).toChar()
                result[1] = chunk.toChar()

                val nextChunk = buffer[BlockDecoderState.index + 1]
                result[2] = (nextChunk ushr 16).toChar()
                result[3] = nextChunk.toChar()

                BlockDecoderState.left = (result[0].code shl 16) + result[1].code
                BlockDecoderState.right = (result[2].code shl 16) + result[3].code

                // decrypt
                BlockDecoderState.keySchedule(tableCopy)
                // Each round XORs left with its round key, XORs right with mix(left), and then
                // swaps the two halves.
                for (round in 0 until 16) {
                    BlockDecoderState.left = BlockDecoderState.left xor tableCopy[round]
                    BlockDecoderState.right = BlockDecoderState.mix(BlockDecoderState.left) xor BlockDecoderState.right
                    val temp = BlockDecoderState.left
                    BlockDecoderState.left = BlockDecoderState.right
                    BlockDecoderState.right = temp
                }
                // This undoes the last round's swap before the final two keys are applied, with
                // key 16 going to right and key 17 to left.
                val temp = BlockDecoderState.left
                BlockDecoderState.left = BlockDecoderState.right
                BlockDecoderState.right = temp
                BlockDecoderState.right = BlockDecoderState.right xor tableCopy[16]
                BlockDecoderState.left = BlockDecoderState.left xor tableCopy[17]

                result[0] = (BlockDecoderState.left ushr 16).toChar()
                result[1] = BlockDecoderState.left.toChar()
                result[2] = (BlockDecoderState.right ushr 16).toChar()
                result[3] = BlockDecoderState.right.toChar()

                // keySchedule is called once before and once after each block, both times on the
                // same copy.
                BlockDecoderState.keySchedule(tableCopy)

                decrypted[BlockDecoderState.index shl 1] = result[0]
                decrypted[(BlockDecoderState.index shl 1) + 1] = result[1]
                decrypted[(BlockDecoderState.index shl 1) + 2] = result[2]
                decrypted[(BlockDecoderState.index shl 1) + 3] = result[3]

                BlockDecoderState.index += 2
            }
            return String(decrypted, 0, length)
        }
    }

    /**
     * Records the count only when the flag is active. Afterwards it throws ArithmeticException
     * whenever registry+53 is odd.
     */
    override fun onCountableEvent(eventName: String) {
        pool = (registry + 87) % 128
        if (isHistoricalActive()) {
            pool = (registry + 111) % 128
            eventSink.recordCount(eventName)
        }
        val i = registry + 53
        pool = i % 128
        if (i % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    override fun onEndIntervalEvent(eventName: String) {
        registry = (pool + 73) % 128
        // Returns without recording when the flag is inactive.
        if (!isHistoricalActive()) return
        eventSink.endInterval(eventName).also { pool = (registry + 83) % 128 }
    }

    override fun onStartIntervalEvent(eventName: String) {
        // Checks the flag before touching any counter, unlike the other two event methods.
        if (!isHistoricalActive()) return
        pool = (registry + 69) % 128
        eventSink.startInterval(eventName).also { registry = (pool + 45) % 128 }
    }
}
