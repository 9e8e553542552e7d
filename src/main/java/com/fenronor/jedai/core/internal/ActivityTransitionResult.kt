/*
 * Builds reports from registered inventories and sends each report's request through the request
 * sender. Inventories are held in a set that callers fill with addInventory or empty with
 * clearInventories before running generateScheduledReports. That method crosses every inventory
 * with every preference key used as a factory name, and generates only the reports that
 * isReportEnabled allows. generateReport sends a single factory's report with no enablement check.
 * A companion helper turns encoded text into the logger name, using shared cipher state under a
 * lock.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.view.KeyEvent
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.reporter.IReportFactory
import com.fenronor.jedai.core.reporter.IScheduledReportsInventory
import java.io.IOException
import java.util.HashSet

/**
 * Generates reports from the registered inventories and sends their requests.
 */
class ActivityTransitionResult(private val preferences: PreferenceStore, private val requestSender: ReportRequestSender, private val config: ReportConfig) {

    /**
     * The logger name comes from decryptText, with its length and shift worked out from platform
     * calls, and the result is interned.
     */
    private val logger = JedAILogger.getLogger(decryptText("", 46 - KeyEvent.getDeadChar(0, 0), (86 - TextUtils.lastIndexOf("", '0', 0, 0)).toByte()).intern())
    /**
     * A HashSet holds at most one copy of an equal inventory, so adding the same inventory again
     * changes nothing.
     */
    private val inventories = HashSet<IScheduledReportsInventory>()

    fun clearInventories() {
        inventories.clear()
    }

    /**
     * Returns false when an equal inventory is already registered, following HashSet.add.
     */
    fun addInventory(inventory: IScheduledReportsInventory): Boolean {
        val add = inventories.add(inventory)
        return add
    }

    /**
     * Every inventory is tried against every preference key, so a factory name found in two
     * inventories is generated and sent twice; the HashSet's iteration order is not fixed.
     */
    fun generateScheduledReports() {
        logger.fine { "generateScheduledReports: isSendAudienceAnalytics ${config.preferences.isSendAudienceAnalytics}" }
        val factoryNames = preferences.keys
        logger.fine { "inventory set: ${inventories.map { "${it.name}" }}" }
        for (inventory in inventories) {
            for (factoryName in factoryNames) {
                logger.fine("about to generate report: factoryName: $factoryName")
                val factory = inventory.get(factoryName)
                // This stays null when the inventory has no factory for the name or when the
                // sender returns null, and either case leads to the log below.
                var result: Any? = null
                if (factory != null) {
                    val report = try {
                        // With the audience flag false, only factories whose id is in the
                        // mandatory list are generated; the rest yield null and are skipped.
                        if (isReportEnabled(factory.id)) {
                            factory.generate()
                        } else {
                            null
                        }
                    } catch (e: IOException) {
                        logger.error(e) { "Failed to create a report ${factory.id}" }
                        null
                    }
                    if (report == null) {
                        // Skipping here also skips the missing-inventory log, so a disabled or
                        // failed report is not logged as missing.
                        continue
                    }
                    logger.fine("generateScheduledReports: factoryName: $factoryName")
                    val reportRequest = report.createRequest()
                    result = requestSender.send(reportRequest)
                }

                if (result == null) {
                    logger.fine("no inventory for factory name: $factoryName")
                }
            }
        }
    }


    /**
     * Unlike the scheduled path, an IOException from generate reaches the caller, and no
     * enablement check is made.
     */
    @Throws(IOException::class)
    fun generateReport(factory: IReportFactory?){
        logger.info { "generateReport, report factory: " + factory }
        // A null factory or a null generated report sends nothing.
        factory?.let {
            val report = it.generate()
            report?.let {
                val reportRequest = it.createRequest()
                requestSender.send(reportRequest)
            }
        }
    }

    /**
     * A report goes out when audience analytics is on for everyone, or when this factory's id is
     * in the mandatory list.
     */
    private fun isReportEnabled(factoryId: String): Boolean = config.preferences.isSendAudienceAnalytics || config.preferences.mandatoryReports.contains(factoryId)



    companion object {

        private val substitutionTable = charArrayOf()
        private val tableWidth = '\u0006'

        // Decodes character pairs through the substitution table, then applies a fixed XOR mask.
        private fun decryptText(encoded: String, length: Int, shift: Byte): String {
            // Pairs are resolved on a grid whose width is tableWidth; a char code c sits at row c
            // / width and column c % width.
            val source = encoded.toCharArray()
            // The loop position and pair fields live in the shared PairCipherState, so the lock
            // stops concurrent calls from overwriting each other's state.
            synchronized(PairCipherState.lock) {
                val table = substitutionTable
                val width = tableWidth.code
                val result = CharArray(length)
                val pairedLength: Int
                // For an odd length, the last char has no partner and only gets the shift
                // subtracted.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    result[pairedLength] = (source[pairedLength].code - shift).toChar()
                } else {
                    pairedLength = length
                }
                if (pairedLength > 1) {
                    PairCipherState.index = 0
                    while (PairCipherState.index < pairedLength) {
                        PairCipherState.first = source[PairCipherState.index]
                        PairCipherState.second = source[PairCipherState.index + 1]
                        // Two identical chars in a pair skip the grid and are only shifted.
                        if (PairCipherState.first == PairCipherState.second) {
                            result[PairCipherState.index] = (PairCipherState.first.code - shift).toChar()
                            result[PairCipherState.index + 1] = (PairCipherState.second.code - shift).toChar()
                        } else {
                            PairCipherState.firstRow = PairCipherState.first.code / width
                            PairCipherState.firstColumn = PairCipherState.first.code % width
                            PairCipherState.secondRow = PairCipherState.second.code / width
                            PairCipherState.secondColumn = PairCipherState.second.code % width
                            // With width 6, codes 8 and 20 both fall in column 2, at rows 1 and 3.
                            // They move up one row to rows 0 and 2, so they read table positions 2
                            // and 14, and row 0 wraps to row 5.
                            if (PairCipherState.firstColumn == PairCipherState.secondColumn) {
                                PairCipherState.firstRow = (PairCipherState.firstRow + width - 1) % width
                                PairCipherState.secondRow = (PairCipherState.secondRow + width - 1) % width
                                val firstPosition = PairCipherState.firstRow * width + PairCipherState.firstColumn
                                val secondPosition = PairCipherState.secondRow * width + PairCipherState.secondColumn
                                val index = PairCipherState.index
                                result[index] = table[firstPosition]
                                result[index + 1] = table[secondPosition]
                            } else if (PairCipherState.firstRow == PairCipherState.secondRow) {
                                PairCipherState.firstColumn = (PairCipherState.firstColumn + width - 1) % width
                                PairCipherState.secondColumn = (PairCipherState.secondColumn + width - 1) % width
                                val firstPosition = PairCipherState.firstRow * width + PairCipherState.firstColumn
                                val secondPosition = PairCipherState.secondRow * width + PairCipherState.secondColumn
                                val index = PairCipherState.index
                                result[index] = table[firstPosition]
                                result[index + 1] = table[secondPosition]
                            } else {
                                // Otherwise the pair is read from the opposite corners of their
                                // rectangle: each char keeps its own row and takes the other's
                                // column.
                                val firstPosition = PairCipherState.firstRow * width + PairCipherState.secondColumn
                                val secondPosition = PairCipherState.secondRow * width + PairCipherState.firstColumn
                                val index = PairCipherState.index
                                result[index] = table[firstPosition]
                                result[index + 1] = table[secondPosition]
                            }
                        }
                        PairCipherState.index += 2
                    }
                }
                // The XOR mask is applied to every output char, including the shifted and unpaired
                // ones.
                for (i in 0 until length) {
                    result[i] = (result[i].code xor 0x359a).toChar()
                }
                return String(result)
            }
        }
    }
}
