/*
 * Passes a BaseDelegate to DelegatingBase after a non-null check. The check's message is decoded
 * from a companion char table by xoring each entry with a position-scaled long key and a char key.
 */
package com.fenronor.jedai.core.internal

import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.ViewConfiguration
import kotlin.jvm.internal.Intrinsics

class ConnectionResult(dialog: BaseDelegate) :
    DelegatingBase(dialog.also {
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // Objects.requireNonNull, not Intrinsics.checkNotNullParameter: kotlinc's JVM back end crashes on a
        // direct call of that intrinsic.
        java.util.Objects.requireNonNull(
            it,
            decode(
                if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1,
                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                20 - TextUtils.indexOf("", '0')
            ).intern()
        )
    }) {

    companion object {
        private var xorKey = -8614280150381465851L
        private var encodedChars = charArrayOf()

        // Decodes an encoded string constant from the char table.
        private fun decode(start: Int, key: Char, length: Int): String {
            // The lock guards SyncLocks.index, which the loop keeps in a shared field rather than
            // a local.
            synchronized(SyncLocks.lock) {
                val chars = CharArray(length)
                SyncLocks.index = 0
                while (SyncLocks.index < length) {
                    val position = SyncLocks.index
                    // Only the low 16 bits survive the Int and Char conversions. At position 0 the
                    // xorKey term is zero, so the first char is the table entry xor key.
                    chars[position] = (encodedChars[start + position].code.toLong()
                            xor (position * xorKey) xor key.code.toLong()).toInt().toChar()
                    SyncLocks.index = position + 1
                }
                return String(chars)
            }
        }
    }
}
