/*
 * Hands out implementation objects under their interface types, builds stats calculators over a
 * DatabaseApi, and holds two private string decoders. Every public method also moves the shared
 * companion counters oddState and evenState. Each write sets one counter to the other plus an odd
 * constant, modulo 128, so the two counters keep opposite parity. Several methods branch on the
 * parity of such a sum and throw on one side. The decoders run under separate locks because their
 * loop state lives in the shared IntCounters and CharHolder holders.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

class ObfuscatedStringHelper {

    /**
     * Returns the payload itself as a PayloadConnection. next is evenState plus 89, which is odd
     * for an even evenState, so the throw depends on that parity.
     */
    fun requireConnection(payload: ExecuteBinaryPayloadDefault): PayloadConnection {
        oddState = (evenState + 87) % 128
        val next = evenState + 89
        oddState = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return payload
    }

    /**
     * Builds a DatabaseStatsCalculator with the flag true, where wrapPreferences passes false. The
     * counter moves only after construction succeeds.
     */
    fun wrapApi(api: DatabaseApi): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        val calculator = DatabaseStatsCalculator(true, api)
        evenState = (oddState + 3) % 128
        return calculator
    }

    /**
     * Returns the provider unchanged under its TimeRangesProvider type, and only oddState moves.
     */
    fun acceptMonth(provider: TimeRangesProviderImpl): TimeRangesProvider {
        val next = evenState + 17
        oddState = next % 128
        return provider
    }

    /**
     * The second write replaces the first, so evenState ends as oddState plus 109 modulo 128. For
     * example, oddState 1 gives 110.
     */
    fun acceptReceiver(receiver: FusedWakeupBroadcastReceiver): FusedWakeupBroadcastReceiver.Companion {
        val next = oddState + 65
        evenState = next % 128
        evenState = (oddState + 109) % 128
        return receiver
    }

    /**
     * Returns the receiver itself, typed as TransitionBroadcastReceiver.
     */
    fun acceptRestart(receiver: TransitionBroadcastReceiverImpl): TransitionBroadcastReceiver {
        val next = evenState + 79
        oddState = next % 128
        return receiver
    }

    /**
     * oddState ends as evenState plus 107 modulo 128, because the second write replaces the first.
     */
    fun wrapApplication(calculator: ApplicationStatsCalculator): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        oddState = (evenState + 59) % 128
        oddState = (evenState + 107) % 128
        return calculator
    }

    /**
     * Builds a DatabaseEntryStatsCalculator with true, where wrapPath passes false for the same
     * type.
     */
    fun wrapApiPath(api: DatabaseApi): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        val calculator = DatabaseEntryStatsCalculator(true, api)
        evenState = (oddState + 19) % 128
        return calculator
    }

    /**
     * evenState ends as oddState plus 3 modulo 128. For example, oddState 127 gives 130, which
     * wraps to 2.
     */
    fun acceptPreferences(factory: SharedPreferencesFactoryImpl): ISharedPreferencesFactory {
        val next = oddState + 31
        evenState = next % 128
        evenState = (oddState + 3) % 128
        return factory
    }

    // Shifts every character, rotates the result and optionally reverses it.
    private fun decodeRotated(shift: Int, reverse: Boolean, length: Int, rounds: Int, encoded: String): String {
        // Each output char is the input code plus shift minus keyOffset, so shift 45 with
        // keyOffset 40 raises code 100 to 105. Only the first length chars are read, so encoded
        // must hold at least that many or indexing throws.
        val source = encoded.toCharArray()
        // The loop index and current char live in IntCounters rather than in locals, so the lock
        // stops two calls from advancing the same index.
        synchronized(IntCounters.lock) {
            val decoded = CharArray(length)
            IntCounters.index = 0
            while (IntCounters.index < length) {
                IntCounters.charValue = source[IntCounters.index]
                decoded[IntCounters.index] = (IntCounters.charValue.code + shift).toChar()
                decoded[IntCounters.index] = (decoded[IntCounters.index].code - keyOffset).toChar()
                IntCounters.index++
            }
            // A positive rounds rotates left. For length 5 and rounds 2, copy[2..4] fills slots
            // 0..2 and copy[0..1] fills slots 3..4, so abcde becomes cdeab. A rounds value above
            // length makes arraycopy throw, and one equal to length keeps the order.
            if (rounds > 0) {
                IntCounters.rotation = rounds
                val copy = CharArray(length)
                System.arraycopy(decoded, 0, copy, 0, length)
                val rotation = IntCounters.rotation
                System.arraycopy(copy, 0, decoded, length - rotation, rotation)
                val rotation2 = IntCounters.rotation
                System.arraycopy(copy, rotation2, decoded, 0, length - rotation2)
            }
            // Reversal runs after rotation, so cdeab becomes baedc.
            if (reverse) {
                val reversed = CharArray(length)
                IntCounters.index = 0
                while (IntCounters.index < length) {
                    reversed[IntCounters.index] = decoded[(length - IntCounters.index) - 1]
                    IntCounters.index++
                }
                return String(reversed)
            }
            return String(decoded)
        }
    }

    /**
     * next is oddState plus 47, so its parity is opposite to oddState's, and the division runs
     * only for an even oddState.
     */
    fun wrapStart(calculator: StartupStatsCalculator): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        evenState = (oddState + 29) % 128
        val next = oddState + 47
        evenState = next % 128
        if (next % 2 != 0) {
            val unused = 35 / 0
        }
        return calculator
    }

    /**
     * Both counters move: evenState is set from oddState, then oddState is set from the new
     * evenState.
     */
    fun acceptSelected(helper: DatabaseHelperImpl): DatabaseHelper {
        val next = oddState + 49
        evenState = next % 128
        oddState = (evenState + 79) % 128
        return helper
    }

    /**
     * next is the new oddState plus 97, which is even while oddState stays odd.
     */
    fun wrapMemory(calculator: MemoryStatsCalculator): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        oddState = (evenState + 51) % 128
        val next = oddState + 97
        evenState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return calculator
    }

    /**
     * next is the new evenState plus 81, which is odd while evenState stays even.
     */
    fun wrapContext(calculator: AttributionStatsCalculator): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        evenState = (oddState + 121) % 128
        val next = evenState + 81
        oddState = next % 128
        if (next % 2 == 0) {
            val unused = 10 / 0
        }
        return calculator
    }

    fun wrapPreferences(api: DatabaseApi): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        val calculator = DatabaseStatsCalculator(false, api)
        oddState = (evenState + 29) % 128
        return calculator
    }

    fun acceptCreate(registry: ComponentRegistryImpl): ComponentRegistry {
        val next = oddState + 121
        evenState = next % 128
        return registry
    }

    /**
     * The HistoricalReportFile is created before the counter check, so the guarded branch would
     * only discard it afterwards.
     */
    fun acceptContext(context: Context): HistoricalReportFile {
        val file = HistoricalReportFile(context)
        val next = oddState + 19
        evenState = next % 128
        if (next % 2 != 0) {
            val unused = 39 / 0
        }
        return file
    }

    /**
     * Returns the listener itself under the LocationHistory type.
     */
    fun acceptListener(listener: SdkStateChangedListener): LocationHistory {
        val next = oddState + 85
        evenState = next % 128
        return listener
    }

    /**
     * oddState moves before getInstance and evenState after it, so a failing getInstance leaves
     * only oddState advanced.
     */
    fun requireInstance(): JedAIApiInternal {
        oddState = (evenState + 125) % 128
        val instance: JedAIApiWrapperThreadSafe = JedAIApiWrapperThreadSafe.getInstance()
        val next = oddState + 121
        evenState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return instance
    }

    fun wrapPath(api: DatabaseApi): com.fenronor.jedai.core.metrics.stats.statscalculator.StatsCalculator {
        val calculator = DatabaseEntryStatsCalculator(false, api)
        evenState = (oddState + 29) % 128
        return calculator
    }

    fun acceptBody(source: RequestIdSourceImpl): RequestIdSource {
        oddState = (evenState + 95) % 128
        evenState = (oddState + 71) % 128
        return source
    }

    fun acceptUnavailable(unavailable: ForegroundServiceState.Unavailable): JedAITask {
        val next = evenState + 79
        oddState = next % 128
        evenState = (oddState + 103) % 128
        return unavailable
    }

    fun acceptInput(source: DataDirSourceImpl): DataDirSource {
        val next = oddState + 11
        evenState = next % 128
        return source
    }

    // Decodes a string with a rolling multiplicative key mixed with the fixed seeds below.
    private fun decodePair(seed: String, key: String, salt: Char, shift: Int, encoded: String): String {
        // seed and key need at least four chars, because state and carry are indexed 0 to 3. For
        // position p, mixed is state[p mod 4] times 32718 plus carry[(p+2) mod 4], modulo 65535.
        // The quotient from slot (p+3) mod 4 becomes that slot's new carry, and mixed becomes its
        // new state, so each key char depends on every earlier step.
        val input = encoded.toCharArray()
        val keyChars = key.toCharArray()
        val seedChars = seed.toCharArray()
        synchronized(CharHolder.lock) {
            val state = seedChars.clone()
            val carry = keyChars.clone()
            // salt is folded into the first state char and shift into the third carry char before
            // the loop, so they change the whole key stream.
            state[0] = (salt.code xor state[0].code).toChar()
            carry[2] = (carry[2].code + shift).toChar()
            val length = input.size
            val output = CharArray(length)
            CharHolder.index = 0
            while (CharHolder.index < length) {
                val position = CharHolder.index
                val carryIndex = (position + 2) % 4
                val stateIndex = (position + 3) % 4
                val product = state[position % 4].code * 32718
                val carried = carry[carryIndex]
                val mixed = ((product + carried.code) % 65535).toChar()
                CharHolder.charValue = mixed
                carry[stateIndex] = ((state[stateIndex].code * 32718 + carried.code) / 65535).toChar()
                state[stateIndex] = mixed
                val current = CharHolder.index
                // The key stream never depends on input, and toInt().toChar() keeps the low 16
                // bits. Running the same parameters over the output therefore restores the input.
                output[current] = ((mixed.code xor input[current].code).toLong() xor seedLong xor keyMix.toLong() xor xorChar.code.toLong()).toInt().toChar()
                CharHolder.index = current + 1
            }
            return String(output)
        }
    }

    companion object {
        /**
         * These values are read by the decoders: decodeRotated subtracts keyOffset from each char,
         * and decodePair XORs seedLong, keyMix and xorChar into each char.
         */
        private var seedLong = -3322229130765348957L
        private var xorChar: Char = '\u0000'
        private var keyOffset = 40
        private var keyMix = 0
        // oddState always stays odd and evenState even, so the guarded throwing branches are never taken.
        private var oddState = 1
        private var evenState = 0
    }
}
