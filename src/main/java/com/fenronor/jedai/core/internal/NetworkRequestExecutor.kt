/*
 * NetworkRequestExecutor implements RequestTypeToMethodType. execute either passes the request
 * straight to the SyncExecuteDefault or routes it through failWith, which hands any non-null
 * Report to GenericNetworkError.correctReport. The route depends on whether type is HANDLE_FAILURE
 * and on the parity of companion counters that all instances share. Construction runs decode twice
 * and discards the results.
 */
package com.fenronor.jedai.core.internal

import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewConfiguration
import android.widget.ExpandableListView

class NetworkRequestExecutor(
    private val executor: SyncExecuteDefault,
    private val failureHandler: NetworkFailure.GenericNetworkError,
) : RequestTypeToMethodType {

    init {
        val complexToFloat = TypedValue.complexToFloat(0)
        decode(
            "",
            "",
            ((if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 43060).toChar(),
            ViewConfiguration.getKeyRepeatTimeout() shr 16,
            "",
        ).intern()
        decode(
            "",
            "",
            TextUtils.indexOf("", "", 0).toChar(),
            720264147 - TextUtils.getTrimmedLength(""),
            "",
        ).intern()
    }

    private fun executeWith(eventId: Long, type: RequestType): Report? {
        // sequence takes index + 51 modulo 128. Both branches call executor.executeWith with the
        // same event id and type.
        val i = index + 51
        sequence = i % 128
        val report: Report?
        if (i % 2 == 0) {
            report = executor.executeWith(eventId, type)
            val quotient = 70 / 0
        } else {
            report = executor.executeWith(eventId, type)
        }
        return report
    }

    /**
     * A null report from the executor is returned as null without reaching failureHandler.
     * Otherwise the corrected report is what the caller receives.
     */
    private fun failWith(to: Long, type: RequestType): Report? {
        index = (sequence + 97) % 128
        val report = executor.executeWith(to, type)
        if (report != null) {
            val i = sequence + 55
            index = i % 128
            // On an odd sum, correctReport still runs but its result is dropped and a
            // NullPointerException propagates. Example: sequence 29 gives 84, which is even, so
            // the corrected report is returned.
            if (i % 2 != 0) {
                failureHandler.correctReport(report)
                throw NullPointerException()
            }
            return failureHandler.correctReport(report)
        }
        return null
    }

    /**
     * In the odd branch (index 0 gives i = 29), types other than HANDLE_FAILURE go to executeWith
     * and HANDLE_FAILURE falls through to failWith. In the even branch the test is the other way
     * round.
     */
    override fun execute(type: RequestType, eventId: Long): Report? {
        val i = index + 29
        sequence = i % 128
        if (i % 2 == 0) {
            decode(
                "",
                "",
                (59923 - ExpandableListView.getPackedPositionType(1L)).toChar(),
                ViewConfiguration.getScrollBarFadeDuration() ushr 120,
                "",
            ).intern()
            if (type == RequestType.HANDLE_FAILURE) {
                return executeWith(eventId, type)
            }
        } else {
            decode(
                "",
                "",
                (ExpandableListView.getPackedPositionType(0L) + 59923).toChar(),
                ViewConfiguration.getScrollBarFadeDuration() shr 16,
                "",
            ).intern()
            if (type !== RequestType.HANDLE_FAILURE) {
                return executeWith(eventId, type)
            }
        }
        // Example: after sequence became 29, i1 = 130, so index becomes 2 and failWith's result is
        // returned. On an odd i1 that result is discarded and a NullPointerException propagates.
        val i1 = sequence + 101
        index = i1 % 128
        if (i1 % 2 != 0) {
            failWith(eventId, type)
            throw NullPointerException()
        }
        return failWith(eventId, type)
    }

    companion object {
        private var sequence: Int = 1
        private var seedChar: Char = '\u0000'
        private var seed: Long = 2555681236209311415L
        private var index: Int = 0
        private var seedInt: Int = 0

        // Decodes an obfuscated string with a rolling four-char state derived from s and s1.
        private fun decode(s: String, s1: String, key: Char, shift: Int, data: String): String {
            val chars = s.toCharArray()
            val chars1 = s1.toCharArray()
            val chars2 = data.toCharArray()
            synchronized(BlockDecodeState.lock) {
                // The two strings seed a four-slot state and are cloned so the caller's arrays
                // stay untouched. Both need at least four chars whenever data is non-empty,
                // because indices up to 3 are read.
                val cs = chars.clone()
                val cs1 = chars1.clone()
                cs[0] = (key.code xor cs[0].code).toChar()
                cs1[2] = cs1[2] + shift.toChar().code
                val out = CharArray(chars2.size)
                BlockDecodeState.position = 0
                while (BlockDecodeState.position < out.size) {
                    val position = BlockDecodeState.position
                    // r and dest cycle through the four slots. Each step sets n = (cs[p % 4] *
                    // 32718 + cs1[r]) % 65535, stores the quotient of the matching product as a
                    // carry in cs1[dest], and then stores n in cs[dest]. Example: cs[0] = 1 and c1
                    // = 2 give n = 32720.
                    val r = (position + 2) % 4
                    val dest = (position + 3) % 4
                    val c1 = cs1[r]
                    val n = ((cs[position % 4].code * 32718 + c1.code) % 65535).toChar()
                    BlockDecodeState.last = n
                    cs1[dest] = ((cs[dest].code * 32718 + c1.code) / 65535).toChar()
                    cs[dest] = n
                    val current = BlockDecodeState.position
                    // n is XORed with the data char and the three companion seeds, then cut to 16
                    // bits.
                    out[current] = (n.code.toLong() xor chars2[current].code.toLong() xor seed xor
                        seedInt.toLong() xor seedChar.code.toLong()).toInt().toChar()
                    BlockDecodeState.position = current + 1
                }
                return String(out)
            }
        }
    }
}
