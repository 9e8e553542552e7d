/*
 * Produces the historical events stream report: generate logs the report id, has StreamReport
 * create a report file for that id, takes the historical events URL from the current config and
 * combines both into a StreamReport. The id is built by the private decode routine, which reads
 * the key table and base held in the companion and set by resetDecodeKey. The nested Logger
 * formats messages in English locale and writes them to the Android log under its tag.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.graphics.PointF
import android.util.Log
import android.view.View
import com.fenronor.jedai.common.JedAILogLevel
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.Report
import com.fenronor.jedai.core.reporter.StreamReport
import java.util.Locale

class HistoricalReportFactory(
    private val context: Context,
    private val configProvider: ConfigProvider
) : IReportFactory {
    /**
     * Recomputed on every read: PointF.length(0, 0) is 0, so the sign term is 0 and the size is
     * 19, while combineMeasuredStates(0, 0) is 0, so the mask is 122; the result is interned.
     */
    override val id: String get() = PointF.length(0f,0f).let {
        decode("", (if (it > 0f) 1 else if (it == 0f) 0 else -1) + 19, (View.combineMeasuredStates(0, 0) + 122).toByte()).intern()
    }

    private val logger = JedAILogger.getLogger(HistoricalReportFactory::class.java)
    override fun generate(): Report {
        logger.info { "" + id + "" }

        val absolutePath = StreamReport.createHistoricalEventsReportFile(context, id).absolutePath
        // The config is fetched again on each generate call, so a changed config applies to the
        // next report.
        val url = configProvider.getConfig().fenronorDefaultConfig.report.events.historical.url + ""
        return StreamReport(url, absolutePath, true)
    }

    class Logger(
        private val config: `JedAISDKConfig$FenronorDefaultConfig$Report$Events$Companion`,
        private val tag: String
    ) {
        fun info(template: String, vararg args: Any?) {
            // Logs only when INFO ranks at or above the configured level by enum order, so a level
            // declared after INFO suppresses info messages.
            if (JedAILogLevel.INFO.ordinal >= config.logLevel.ordinal) {
                template.handle(args) { format ->
                    Log.i(tag, format)
                }
            }
        }

        /**
         * Unlike info, errors are written whatever the configured level.
         */
        fun error(template: String, vararg args: Any?) {
            template.handle(args) { format ->
                Log.e(tag, format)
            }
        }

        // Falls back to the raw template when formatting fails
        private fun String.handle(args: Array<out Any?>, logBolck: (String) -> Unit) {

            // If the placeholders do not match the arguments, String.format throws and the raw
            // template is logged instead.
            try {
                String.format(Locale.ENGLISH, this, *args)
            } catch (e: Exception) {
                this
            }.let(logBolck)
        }
    }
    companion object {
        /**
         * Decode treats keyChars as a row-major grid with keyBase columns; resetDecodeKey restores
         * both to their starting values.
         */
        private var keyChars: CharArray = CharArray(0)
        private var keyBase: Int = 5

        @JvmStatic
        fun resetDecodeKey() {
            keyChars = CharArray(0)
            keyBase = 5
        }

        init {
            resetDecodeKey()
        }

        // Decodes an encoded string pairwise through the key table
        private fun decode(key: String, targetSize: Int, code: Byte): String {
            val mask = code.toInt()
            val keyArr = key.toCharArray()
            val decodeMap = keyChars
            val base = keyBase
            val result = CharArray(targetSize)
            var limit = targetSize
            // Step 1: odd adjustment
            if (targetSize and 1 != 0) {
                limit--
                result[limit] = (keyArr[limit] - mask).toChar()
            }
            // Step 2: swap and transform pairs
            if (limit > 1) {
                var i = 0
                while (i < limit) {
                    val a = keyArr[i].toInt()
                    val b = keyArr[i + 1].toInt()

                    when {
                        // Equal codes skip the grid and only have the mask subtracted.
                        a == b -> {
                            result[i] = (a - mask).toChar()
                            result[i + 1] = (b - mask).toChar()
                        }
                        else -> {
                            // Each code splits into a row (value / base) and a column (value %
                            // base); with base 5, codes 7 and 12 give rows 1 and 2 in column 2, so
                            // the same-column branch takes cells 2 and 7, one row up each.
                            val rA = a / base
                            val cA = a % base
                            val rB = b / base
                            val cB = b % base

                            when {
                                cA == cB -> {
                                    val pA = (rA - 1 + base) % base * base + cA
                                    val pB = (rB - 1 + base) % base * base + cB
                                    result[i] = decodeMap[pA]
                                    result[i + 1] = decodeMap[pB]
                                }
                                // Same row: each takes the cell one column to the left, wrapping
                                // to the last column.
                                rA == rB -> {
                                    val pA = rA * base + (cA - 1 + base) % base
                                    val pB = rB * base + (cB - 1 + base) % base
                                    result[i] = decodeMap[pA]
                                    result[i + 1] = decodeMap[pB]
                                }
                                else -> {
                                    // Otherwise the two swap columns and keep their own rows.
                                    val pA = rA * base + cB
                                    val pB = rB * base + cA
                                    result[i] = decodeMap[pA]
                                    result[i + 1] = decodeMap[pB]
                                }
                            }
                        }
                    }
                    i += 2
                }
            }
            // Step 3: XOR mask
            for (j in 0 until targetSize) {
                // Every character, including the odd tail and equal pairs, gets the same XOR last.
                result[j] = (result[j].code xor 0x359A).toChar()
            }

            return String(result)
        }
    }
}
