/*
 * Holds a singleton and four strings built once when the companion initializes. Each string is
 * GeofencingClient.combine of two decoded pieces, checked non-null with a further decoded message
 * and stored in texts, which pages returns. Every decode runs a multiply-with-carry key stream
 * over four state chars and four carry chars. It xors that stream with the data and the three key
 * fields, so resetKeys must run before the first decode, as the initializer's first line ensures.
 */
package com.fenronor.jedai.core.internal

import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import kotlin.jvm.internal.Intrinsics

class CpuStatsProvider private constructor() {

    companion object {
        /**
         * keyInt, keyLong and keyChar are xored into every decoded char; only resetKeys assigns
         * them.
         */
        private var keyInt = 0
        private var stepBase = 1
        private var keyLong = 0L
        private var keyChar = '\u0000'
        private var stepCounter = 0

        @JvmField
        val INSTANCE: CpuStatsProvider

        private val texts: Array<String>

        init {
            // This must come before every decode call below, since decode output depends on the
            // key fields.
            resetKeys()
            INSTANCE = CpuStatsProvider()

            val first = GeofencingClient.combine(
                decode(
                    "", "", (TextUtils.lastIndexOf("", '0') + 38932).toChar(),
                    TextUtils.lastIndexOf("", '0') + 1, ""
                ).intern(),
                decode(
                    "", "", ((android.os.Process.myTid() shr 22) + 33052).toChar(),
                    ViewConfiguration.getTapTimeout() shr 16, ""
                ).intern()
            )
            Intrinsics.checkNotNullExpressionValue(
                first,
                decode(
                    "", "", (TextUtils.indexOf("", '0', 0) + 24883).toChar(),
                    ViewConfiguration.getTapTimeout() shr 16, ""
                ).intern()
            )

            val second = GeofencingClient.combine(
                decode(
                    "", "", (38930 - TextUtils.indexOf("", '0', 0)).toChar(),
                    Drawable.resolveOpacity(0, 0), ""
                ).intern(),
                decode(
                    "", "", (android.os.Process.getGidForName("") + 1).toChar(),
                    ViewConfiguration.getLongPressTimeout() shr 16, ""
                ).intern()
            )
            val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            Intrinsics.checkNotNullExpressionValue(
                second,
                decode(
                    "", "",
                    ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 24881).toChar(),
                    1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1), ""
                ).intern()
            )

            val thirdPrefix = decode(
                "", "", (38931 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                KeyEvent.normalizeMetaState(0), ""
            ).intern()
            val maxVolume = AudioTrack.getMaxVolume()
            val third = GeofencingClient.combine(
                thirdPrefix,
                decode(
                    "", "",
                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toChar(),
                    -358614717 - View.MeasureSpec.makeMeasureSpec(0, 0), ""
                ).intern()
            )
            Intrinsics.checkNotNullExpressionValue(
                third,
                decode(
                    "", "", ((KeyEvent.getMaxKeyCode() shr 16) + 24882).toChar(),
                    TextUtils.indexOf("", ""), ""
                ).intern()
            )

            val maxVolumeAgain = AudioTrack.getMaxVolume()
            val fourth = GeofencingClient.combine(
                decode(
                    "", "",
                    (38932 - (if (maxVolumeAgain > 0.0f) 1 else if (maxVolumeAgain == 0.0f) 0 else -1)).toChar(),
                    AndroidCharacter.getMirror('0').code - 48, ""
                ).intern(),
                decode(
                    "", "", (23227 - TextUtils.getTrimmedLength("")).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 1, ""
                ).intern()
            )
            Intrinsics.checkNotNullExpressionValue(
                fourth,
                decode(
                    "", "", (24882 - ExpandableListView.getPackedPositionGroup(0L)).toChar(),
                    ViewConfiguration.getMinimumFlingVelocity() shr 16, ""
                ).intern()
            )

            // texts keeps the fixed order first to fourth.
            texts = arrayOf(first, second, third, fourth)
            stepCounter = (stepBase + 47) % 128
        }

        @JvmStatic
        val pages: Array<String>
            get() {
                stepBase = (stepCounter + 97) % 128
                // This is the stored array itself, not a copy, so a caller that writes into it
                // changes what later callers see.
                val result = texts
                stepCounter = (stepBase + 99) % 128
                return result
            }

        @JvmStatic
        fun resetKeys() {
            keyInt = 0
            keyChar = '\u00a8'
            keyLong = 0L
        }

        // Decodes an encoded string constant with a multiply-with-carry key stream.
        private fun decode(stateText: String?, carryText: String?, key: Char, shift: Int, data: String?): String {
            val dataChars = data?.toCharArray()
            val carryChars = carryText?.toCharArray()
            val stateChars = stateText?.toCharArray()
            synchronized(CharCipherState.lock) {
                val state = stateChars!!.clone()
                val carry = carryChars!!.clone()
                state[0] = (key.code xor state[0].code).toChar()
                carry[2] = carry[2] + shift
                val length = dataChars!!.size
                val result = CharArray(length)
                CharCipherState.index = 0
                while (CharCipherState.index < length) {
                    val position = CharCipherState.index
                    // At position 0 the step reads state[0] and carry[2] and writes slot 3. At
                    // position 1 it reads state[1] and carry[3] and writes slot 0, so each step
                    // feeds the next slot round the ring of four.
                    val next = (position + 2) % 4
                    val last = (position + 3) % 4
                    val product = state[position % 4].code * 32718
                    val carryChar = carry[next]
                    val mixed = ((product + carryChar.code) % 65535).toChar()
                    CharCipherState.current = mixed
                    // The carry is the quotient by 65535 of a sum built from state[last] rather
                    // than state[position % 4]. It is computed before state[last] is overwritten
                    // with mixed.
                    carry[last] = ((state[last].code * 32718 + carryChar.code) / 65535).toChar()
                    state[last] = mixed
                    // The Long xor is cut to its low 16 bits by the Int and Char conversions.
                    result[position] = (mixed.code.toLong() xor dataChars[position].code.toLong() xor keyLong
                            xor keyInt.toLong() xor keyChar.code.toLong()).toInt().toChar()
                    CharCipherState.index = position + 1
                }
                return String(result)
            }
        }
    }
}
