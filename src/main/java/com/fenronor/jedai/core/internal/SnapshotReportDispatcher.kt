/*
 * Keeps a list of MicrosegmentsSnapshotReportHandler objects and passes reports on to them.
 * addHandler appends a handler unless an equal one is already present. reportEncoded and report
 * hand the map to the registered handlers in insertion order through onEncodedEnrichmentReport or
 * onReport. Each method also rewrites the companion values stateA and stateB modulo 128 and calls
 * decodeChars on an empty string. decodeChars runs sixteen rounds over each pair of chars, keyed
 * by four companion chars.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.PointF
import android.view.ViewConfiguration

import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler
import com.fenronor.jedai.common.config.VariantValue

class SnapshotReportDispatcher : AlarmWakeupReceiver.Companion,
    ReportSink {

    /**
     * Insertion order is the delivery order; duplicates are kept out by the contains check, which
     * compares with equals.
     */
    private val handlers = ArrayList<MicrosegmentsSnapshotReportHandler>()

    override fun addHandler(handler: MicrosegmentsSnapshotReportHandler) {
        // Both branches do the same check-and-add, and parity only picks the decodeChars length;
        // with stateA at 0 the sum is 15, so the else branch passes 8.
        val i = stateA + 15
        stateB = i % 128
        if (i % 2 == 0) {
                "".decodeChars(112 shl Color.alpha(0))
                if (!handlers.contains(handler)) {
                    handlers.add(handler)
                }
        } else {
            "".decodeChars(Color.alpha(0) + 8)
            if (!handlers.contains(handler)) {
                handlers.add(handler)
            }
        }
        stateB = (stateA + 61) % 128

    }

    override fun reportEncoded(map: Map<String, List<Double>>) {
        val i = stateB + 75
        stateA = i % 128
        if (i % 2 != 0) {
            "".decodeChars(77 % (ViewConfiguration.getTouchSlop() - 27))
        } else {
            "".decodeChars((ViewConfiguration.getTouchSlop() shr 8) + 14)
        }
        // Every handler receives the same map instance, and nothing here copies it.
        for (handler in handlers) {
            handler.onEncodedEnrichmentReport(map)
        }
        stateB = (stateA + 93) % 128
    }

    override fun report(map: Map<String, VariantValue>) {
        stateA = (stateB + 105) % 128
        val length = PointF.length(0.0f, 0.0f)
        "".decodeChars(7 - if (length > 0.0f) 1 else if (length != 0.0f) -1 else 0)
        for (handler in handlers) {
            // stateA is recomputed inside the loop for each handler, so its value after the call
            // depends on how many handlers ran.
            val i = stateB + 65
            stateA = i % 128
            if (i % 2 != 0) {
                handler.onReport(map)
                throw NullPointerException()
            } else {
                handler.onReport(map)
            }
        }
    }

    companion object {
        /**
         * keyA and keyD feed the update of a pair's second char, and keyB and keyC the update of
         * its first.
         */
        private var keyA = '\ue5df'
        private var keyB = '\u4361'
        private var keyC = '\ub50c'
        private var stateA = 0
        private var stateB = 1
        private var keyD = '\u66f6'

        /**
         * Takes the receiver two chars at a time, so its length must be even, and returns the
         * first i chars, so i must lie between 0 and that length.
         */
        private fun String.decodeChars(i: Int): String {

            val cArr2 = CharArray(this.toCharArray().size)
            return synchronized(CharPairHolder.lock) {
                val charArray = this.toCharArray()
                CharPairHolder.index = 0
                val arrayOfChar = CharArray(2)
                while (CharPairHolder.index < charArray.size) {
                    var next = CharPairHolder.index
                    arrayOfChar[0] = charArray[next]
                    next++
                    arrayOfChar[1] = charArray[next]
                    // в 16 раз прогоняем тут.
                    var key2 = 58224
                    // key2 starts at 58224 and falls by 40503 after each round, staying an Int
                    // while each char is cut to 16 bits by toChar.
                    repeat(16) {
                        // Infix xor binds looser than +, so with a as the first char's code the
                        // subtrahend is (a + key2) xor ((a shl 4) + keyA) xor ((a ushr 5) + keyD).
                        val xor = arrayOfChar[1].code - ((arrayOfChar[0].code + key2) xor arrayOfChar[0].code.shl(4) + keyA.code xor (arrayOfChar[0].code.ushr(5) + keyD.code))
                        arrayOfChar[1] = xor.toChar()
                        arrayOfChar[0] =
                            (arrayOfChar[0].code - ((arrayOfChar[1].code + key2) xor arrayOfChar[1].code.shl(4) + keyB.code xor (arrayOfChar[1].code.ushr(5) + keyC.code))).toChar()
                        key2 -= 40503
                    }
                    // The processed pair is written back at its original position before the index
                    // moves on by two.
                    val position = CharPairHolder.index
                    cArr2[position] = arrayOfChar[0]
                    cArr2[position + 1] = arrayOfChar[1]
                    CharPairHolder.index = position + 2
                }
                String(cArr2, 0, i) // стринг из массива и сколько символов использовать
            }
        }
    }
}
