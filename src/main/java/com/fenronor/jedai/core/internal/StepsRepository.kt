/*
 * Decides for a timestamp whether recent steps pass a threshold and caches the last database count
 * for reuse. accept calls exceedsThreshold, which tries getCached first. On a miss it calls
 * stepsFromDb, stores the count with storeCached and compares it with five. The cache is one
 * steps/timestamp pair kept in mutable fields.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.view.MotionEvent
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.notNull
import com.fenronor.jedai.core.logger.JedAILogger
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class StepsRepository(db: DatabaseApi) : Predicate<Long> {

    private val db: DatabaseApi
    private val logger: JedAILogger
    private var cachedSteps: Int? = null
    private var cachedTimestamp: Long? = null
    private val stepsMapper: (Cursor) -> Int?

    init {
        this.db = db;
        // The logger is obtained for the Predicate class, not for StepsRepository.
        logger = JedAILogger.getLogger(Predicate::class.java);
        stepsMapper = StepsCursorMapper
    }

    private fun stepsFromDb(timestamp: Long): Int {
        logger.fine("getStepsFromDB - steps evaluation for hour from timestamp [$timestamp] ");

        // The window covers the preceding hour. A timestamp of 7,200,000 gives the bounds
        // 3,600,000 and 7,200,000, which are passed as string query arguments.
        val report = timestamp - TimeUnit.HOURS.toMillis(1) to timestamp

        // A null from the mapper becomes zero steps.
        return db.rawQuery<Int?>(
            mix1(intArrayOf(), 141 - MotionEvent.axisFromString("")).intern(),
            arrayOf(report.first.toString(), report.second.toString()),
            stepsMapper
        ) ?: 0
    }

    private fun exceedsThreshold(timestamp: Long) =
        getCached(timestamp) ?: stepsFromDb(timestamp).also { storeCached(it, timestamp) } > 5


    private fun getCached(timestamp: Long): Int? {
        val cacheIsValid = { cachedSteps: Int, cachedTimestamp: Long ->
            logger.fine(CacheLogMessage(cachedTimestamp, cachedSteps, timestamp))

            // the cached value is used for at most five minutes
            val canUseCache = abs(timestamp - cachedTimestamp) <= 300_000L

            if (canUseCache) {
                // The window is symmetric because of abs. With a cached time of 1,000,000, a call
                // at 1,250,000 reuses the value, while a call at 1,400,000 does not.
                cachedSteps
            } else {
                null
            }
        }

        return notNull(cachedSteps, cachedTimestamp, cacheIsValid)
    }

    private fun storeCached(steps: Int, timestamp: Long) {
        logger.fine("storeCached - timestamp: [$timestamp], steps: [$steps] ")
        // Overwrites the single entry, so only the latest query is remembered.
        cachedSteps = steps
        cachedTimestamp = timestamp
    }

    override fun accept(t: Long) = exceedsThreshold(t)

    private companion object {

        private val keyTable = intArrayOf()

        // Decodes a string stored as pairs of ints with a 16 round Feistel network.
        fun mix1(input: IntArray, outSize: Int): String {

            // Decodes two ints per block, each split into 16-bit halves, and emits four chars per
            // block. The input size must be even. The copy of keyTable gets remixed before and
            // after every block, so each block uses different subkeys.
            synchronized(IntTables.lock) {
                val plaintext = CharArray(4)
                val ciphertext = CharArray(input.size shl 1)
                val tsubtables = keyTable.clone()
                IntTables.index = 0

                while (IntTables.index < input.size) {
                    plaintext[0] = (input[IntTables.index] shr 16).toChar()
                    plaintext[1] = input[IntTables.index].toChar()
                    plaintext[2] = (input[IntTables.index + 1] shr 16).toChar()
                    plaintext[3] = input[IntTables.index + 1].toChar()
                    IntTables.left = (plaintext[0].code shl 16) + plaintext[1].code
                    IntTables.right = (plaintext[2].code shl 16) + plaintext[3].code
                    IntTables.mix(tsubtables)
                    var l = 0
                    while(l < 16) {
                        IntTables.left = IntTables.left xor tsubtables[l]
                        IntTables.right = IntTables.scramble(IntTables.left) xor IntTables.right
                        // These three xors swap left and right without a temporary variable.
                        IntTables.left = IntTables.left xor IntTables.right
                        IntTables.right = IntTables.left xor IntTables.right
                        IntTables.left = IntTables.left xor IntTables.right

                        l++
                    }
                    // Undoes the swap made in the final round.
                    IntTables.left = IntTables.left xor IntTables.right
                    IntTables.right = IntTables.left xor IntTables.right
                    IntTables.left = IntTables.left xor IntTables.right

                    // Subkeys 16 and 17 are xored in after the rounds, so the array needs at least
                    // 18 entries.
                    IntTables.right = IntTables.right xor tsubtables[16]
                    IntTables.left = IntTables.left xor tsubtables[17]
                    ciphertext[IntTables.index shl 1] = (IntTables.left ushr 16).toChar()
                    ciphertext[(IntTables.index shl 1) + 1] = (IntTables.left).toChar()
                    ciphertext[(IntTables.index shl 1) + 2] = (IntTables.right ushr 16).toChar()
                    ciphertext[(IntTables.index shl 1) + 3] = (IntTables.right).toChar()
                    IntTables.mix(tsubtables)

                    IntTables.index = IntTables.index + 2


                }

                return String(ciphertext, 0, outSize)
            }

        }

    }

}
