/*
 * Loads the bad requests recorded between a report's fromId and toId from the database.
 * queryBadRequests builds its query text with decode, binds the two ids, and gives rawQuery a
 * mapper that goes through mapRows into readRows, which turns cursor rows into
 * NetworkFailure.BadRequest objects. A null rawQuery result goes to logFailure, which logs an
 * error and yields null. The companion counters stateIndex and stateSeed are rewritten modulo 128
 * on each call, and their parity picks branches, so the behaviour depends on the order of earlier
 * calls.
 */
package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.graphics.ImageFormat
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.common.iterate
import com.fenronor.jedai.core.logger.JedAILogger

/**
 * Reads the bad requests stored for a report from the database.
 */
class createRequest(databaseApi: DatabaseApi) {
    private val databaseApi: DatabaseApi
    private val logger: JedAILogger

    init {
        // This decode call only produces an interned string that is discarded; the instance state
        // comes from the two assignments after it.
        val shift = 283 - View.MeasureSpec.getMode(0)
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        decode(
                shift,
                true,
                (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1) + 20,
                ImageFormat.getBitsPerPixel(0) + 3,
                ""
        ).intern()
        this.databaseApi = databaseApi
        logger = JedAILogger.getLogger(createRequest::class.java)
    }

    fun queryBadRequests(report: Report): List<NetworkFailure.BadRequest>? {
        stateIndex = (stateSeed + 25) % 128
        decode(
                295 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                false,
                8 - Gravity.getAbsoluteGravity(0, 0),
                View.getDefaultSize(0, 0) + 3,
                ""
        ).intern()
        val shift = (ViewConfiguration.getScrollBarSize() shr 8) + 255
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val query = decode(
                shift,
                true,
                499 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                View.MeasureSpec.getMode(0) + 359,
                ""
        ).intern()
        // The ids are bound by position as strings, fromId first, then toId.
        val args = arrayOf(
                report.fromId.toString(),
                report.toId.toString()
        )
        // The mapper lambda passes this instance and the cursor to the companion mapRows.
        var list: List<NetworkFailure.BadRequest>? =
                databaseApi.rawQuery(query, args) { cursor -> mapRows(this@createRequest, cursor) }
        if (list == null) {
            // If stateSeed + 43 is odd, the failure is logged and a NullPointerException is
            // thrown. If it is even, list takes logFailure's result, which is always null. With
            // stateSeed at its initial 1, i is 44, so null is returned.
            val i = stateSeed + 43
            stateIndex = i % 128
            if (i % 2 != 0) {
                logFailure()
                throw NullPointerException()
            }
            list = logFailure()
        }
        return list
    }

    private fun logFailure(): List<NetworkFailure.BadRequest>? {
        // Writing stateSeed from stateIndex is how the two counters feed each other across calls.
        // Even parity uses the two-argument error overload with a null second argument; odd parity
        // uses the one-argument overload.
        val i = stateIndex + 91
        stateSeed = i % 128
        if (i % 2 == 0) {
            logger.error(
                    decode(
                            26403 % ImageFormat.getBitsPerPixel(1),
                            true,
                            51 % TextUtils.indexOf("", "", 1, 0),
                            124 - View.getDefaultSize(1, 0),
                            ""
                    ).intern(),
                    null
            )
        } else {
            logger.error(
                    decode(
                            282 - ImageFormat.getBitsPerPixel(0),
                            true,
                            TextUtils.indexOf("", "", 0, 0) + 52,
                            38 - View.getDefaultSize(0, 0),
                            ""
                    ).intern()
            )
        }
        return null
    }

    private companion object {
        private var stateIndex = 0
        private var stateSeed = 1
        /**
         * This value is subtracted from every shifted char in decode, so each char changes by
         * shift - 187 in total, for example +96 when shift is 283.
         */
        private var xorKey = 187

        private fun mapRows(request: createRequest, cursor: Cursor): List<NetworkFailure.BadRequest> {
            // The two decode results below are discarded; the returned rows come only from
            // readRows.
            stateSeed = (stateIndex + 115) % 128
            decode(
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 274,
                    false,
                    6 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    Process.getGidForName("") + 3,
                    ""
            ).intern()
            decode(
                    ExpandableListView.getPackedPositionType(0L) + 298,
                    false,
                    5 - TextUtils.lastIndexOf("", '0', 0),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 5,
                    ""
            ).intern()
            val requests = readRows(cursor)
            stateIndex = (stateSeed + 49) % 128
            return requests
        }

        private fun readRows(cursor: Cursor): List<NetworkFailure.BadRequest> {
            val list = ArrayList<NetworkFailure.BadRequest>()
            // The block adds one BadRequest built from the cursor each time iterate invokes it, so
            // the list keeps the order of the calls.
            cursor.iterate { list.add(NetworkFailure.BadRequest(cursor)) }
            val i = stateIndex + 51
            stateSeed = i % 128
            if (i % 2 == 0) {
                @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                val result = 10 / 0
            }
            return list
        }

        // Decodes an obfuscated string: shifts each char, then optionally rotates and reverses the result.
        private fun decode(shift: Int, collapse: Boolean, length: Int, key: Int, text: String): String {
            val chars = text.toCharArray()
            // The loop counters are shared IntCounters fields, so the lock keeps concurrent
            // decodes from overwriting each other's position.
            return synchronized(IntCounters.lock) {
                // The output has the requested length, not the text's length, and each position is
                // filled from the text char at the same index.
                var deobfuscated = CharArray(length)
                IntCounters.index = 0
                while (IntCounters.index < deobfuscated.size) {
                    IntCounters.current = chars[IntCounters.index]
                    deobfuscated[IntCounters.index] = (IntCounters.current + shift).toChar()
                    deobfuscated[IntCounters.index] = (deobfuscated[IntCounters.index] - xorKey).toChar()
                    IntCounters.index++
                }
                // This rotates left by key, so the first key chars move to the end. For length 5
                // and key 2, abcde becomes cdeab, and with collapse it is then reversed to baedc.
                if (key > 0) {
                    IntCounters.rotation = key
                    val result = CharArray(deobfuscated.size)
                    System.arraycopy(deobfuscated, 0, result, 0, deobfuscated.size)
                    System.arraycopy(result, 0, deobfuscated, deobfuscated.size - IntCounters.rotation, IntCounters.rotation)
                    System.arraycopy(result, IntCounters.rotation, deobfuscated, 0, deobfuscated.size - IntCounters.rotation)
                }
                if (collapse) {
                    val result = CharArray(deobfuscated.size)
                    IntCounters.index = 0
                    while (IntCounters.index < result.size) {
                        result[IntCounters.index] = deobfuscated[deobfuscated.size - IntCounters.index - 1]
                        ++IntCounters.index
                    }
                    deobfuscated = result
                }
                String(deobfuscated)
            }
        }
    }
}
