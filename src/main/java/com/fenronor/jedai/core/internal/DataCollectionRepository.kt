/*
 * Stores and reads data collection records through DatabaseApi, each keyed by type and id and
 * stamped with the current time and calendar fields. Query texts are built by the companion's
 * decode from a shared character table and reused by find, list, update and query, which map rows
 * with DataCollectionDBModelMapper into id-model pairs. All instances share the companion counters
 * flowCounter and flowState. Most methods advance these counters modulo 128, and several throw
 * depending on the parity of the new value, so outcomes depend on the order of earlier calls
 * across instances.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel
import com.fenronor.jedai.core.metrics.FenronorDateUtils
import java.nio.ByteBuffer
import java.util.Calendar
import java.util.UUID

/**
 * Implements DataCollectionReader over the given DatabaseApi, with systemTime supplying both the
 * record timestamp and the timezone offset added for the local timestamp.
 */
class DataCollectionRepository(
    private val database: DatabaseApi,
    private val systemTime: SystemTime,
    file: DataCollectionFile
) : DataCollectionReader {

    companion object {

        private const val DECODE_KEY: Long = -4369699430109881559L

        // Branch-selection state shared by all instances
        private var flowCounter = 0
        /**
         * Both counters stay in 0..127 because every assignment takes a remainder by 128; for
         * example, flowCounter 70 plus 61 gives flowState 3.
         */
        private var flowState = 1

        private val encodedChars: CharArray = CharArray(1851).also {
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 1851)
        }

        // Decodes `length` characters of the encoded table starting at `offset`
        private fun decode(offset: Int, mask: Char, length: Int): String =
            synchronized(StringDecoderState.LOCK) {
                // The lock guards StringDecoderState.index, which is shared and reset to zero on
                // each call, so concurrent decodes cannot interleave their positions.
                val chars = CharArray(length)
                StringDecoderState.index = 0
                while (StringDecoderState.index < length) {
                    val index = StringDecoderState.index
                    // Each output char is the table char XOR the position times DECODE_KEY XOR the
                    // mask, cut to 16 bits by toInt().toChar().
                    chars[index] = (encodedChars[offset + index].code.toLong() xor (index * DECODE_KEY)
                        xor mask.code.toLong()).toInt().toChar()
                    StringDecoderState.index = index + 1
                }
                String(chars)
            }

        /**
         * Sets flowState from flowCounter plus 61 and throws when that sum is even; for example,
         * flowCounter 1 gives 62 and throws before the id is returned.
         */
        private fun newRandomId(): String {
            val step = flowCounter + 61
            flowState = step % 128
            val id = UUID.randomUUID().toString()
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return id
        }

        /**
         * The parity of flowState plus 115 chooses between a product and a difference with the day
         * start, and the method then throws when flowCounter plus 87 is even.
         */
        private fun millisIntoDay(millis: Long): Long {
            val step = flowState + 115
            flowCounter = step % 128
            val result = if (step % 2 != 0) {
                millis * FenronorDateUtils.getDayBegin(millis)
            } else {
                millis - FenronorDateUtils.getDayBegin(millis)
            }
            val nextStep = flowCounter + 87
            flowState = nextStep % 128
            if (nextStep % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            return result
        }
    }

    /**
     * Each query text is decoded once per instance and interned, so equal texts share one string.
     */
    private val selectByIdAndTypeQuery: String = decode(41, 0.toChar(), 442).intern()
    private val selectByTypeInRangeQuery: String = decode(483, 0.toChar(), 436).intern()
    private val selectByTypeQuery: String = decode(919, 63344.toChar(), 399).intern()

    init {
        // Decodes a further segment whose result is discarded; it still takes the decode lock on
        // every construction.
        decode(1318, 0.toChar(), 100).intern()
    }

    override fun find(type: String, id: String): Pair<String, DataCollectionDBModel>? {
        flowState = (flowCounter + 15) % 128
        val models = database.query(selectByIdAndTypeQuery, arrayOf(id, type), DataCollectionDBModelMapper)
        if (models.isEmpty()) {
            flowCounter = (flowState + 93) % 128
            return null
        }
        // Only the first returned row is used, so a repeated id-type pair yields whichever row the
        // query lists first.
        val pair = models[0].id to models[0]
        flowCounter = (flowState + 5) % 128
        return pair
    }

    override fun list(type: String): List<Pair<String, DataCollectionDBModel>> {
        val models = database.query(selectByTypeQuery, arrayOf(type), DataCollectionDBModelMapper)
        // Presized to the row count, since each row maps to exactly one pair.
        val mapped = ArrayList<Pair<String, DataCollectionDBModel>>(models.size)
        val iterator = models.iterator()
        while (iterator.hasNext()) {
            val step = flowCounter + 81
            flowState = step % 128
            val model = iterator.next()
            mapped.add(model.id to model)
            // A throw here discards the pairs already mapped.
            if (step % 2 == 0) {
                throw NullPointerException()
            }
        }
        val step = flowState + 97
        flowCounter = step % 128
        // After the loop, the method throws when flowState plus 97 is odd, even if every row
        // mapped.
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return mapped
    }

    override fun update(type: String, id: String?, data: String): Boolean {
        val now = systemTime.currentTimeMillis()
        val calendar = FenronorDateUtils.calendarAt(now)
        // A null id gets a fresh random id, which is then checked for existence like any supplied
        // id.
        val modelId = id ?: newRandomId()
        val localTime = now + systemTime.currentTimezoneOffset
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // Milliseconds past the day start divided by 3,600,000 give the hour; for example,
        // 9,000,000 ms yields 2.
        val hourOfDay = millisIntoDay(now) / 1000L / 60L / 60L
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR)
        val model = DataCollectionDBModel(
            modelId, type, data, now, localTime, year, month, dayOfMonth, hourOfDay, dayOfWeek, weekOfYear
        )
        val result: Long
        // An existing id-type pair takes the update path; otherwise the record is inserted.
        if (database.query(selectByIdAndTypeQuery, arrayOf(modelId, type), DataCollectionDBModelMapper)
                .isNotEmpty()
        ) {
            val updateQuery = decode(1449, 0.toChar(), 373).intern()
            val args = mutableListOf<Any>(
                modelId, type, model.payload, model.timestamp, model.timestampLocal, model.year, model.month,
                model.day, model.hour, model.minute, model.second
            )
            // Success maps to 1 and failure to -1, so both paths share the result check below.
            result = if (database.execSQL(updateQuery, args.toTypedArray())) 1L else -1L
        } else {
            val step = flowCounter + 99
            flowState = step % 128
            if (step % 2 == 0) {
                throw ArithmeticException("/ by zero")
            }
            result = database.insert(decode(1435, 63261.toChar(), 14).intern(), DataCollectionDBModelMapper.toContentValues(model))
        }
        // A negative result returns false; otherwise the returned flag comes from the parity of
        // flowState plus 25.
        if (result >= 0L) {
            var state = flowState
            val step = state + 25
            flowCounter = step % 128
            val success = step % 2 == 0
            state += 29
            flowCounter = state % 128
            return success
        }
        return false
    }

    override fun query(
        type: String,
        from: HttpRequestHeader,
        to: HttpRequestHeader
    ): List<Pair<String, DataCollectionDBModel>> {
        // Range bounds are passed as the decimal strings of the two headers' timestamps.
        val args = arrayOf(type, from.timestamp.toString(), to.timestamp.toString())
        val models = database.query(selectByTypeInRangeQuery, args, DataCollectionDBModelMapper)
        val mapped = ArrayList<Pair<String, DataCollectionDBModel>>(models.size)
        val iterator = models.iterator()
        flowCounter = (flowState + 1) % 128
        while (iterator.hasNext()) {
            val step = flowState + 33
            flowCounter = step % 128
            val model = iterator.next()
            mapped.add(model.id to model)
            if (step % 2 != 0) {
                // The loop throws on the first row whose step is odd, discarding the pairs already
                // collected.
                throw NullPointerException()
            }
        }
        return mapped
    }
}
