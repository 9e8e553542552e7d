package com.fenronor.jedai.core.pns

import android.graphics.Color
import android.graphics.PointF
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import com.fenronor.jedai.core.internal.CharPermutation
import kotlinx.serialization.Serializable

@Serializable
data class Parcel (
    val type: String,
    val id: String,
    val flag: Boolean = false,
    val commands: List<ParcelCommand>
){

    // Parcels built in code are flagged; deserialized ones default to false
    constructor(type: String, id: String, commands: List<ParcelCommand>):
            this(type, id, flag = true, commands = commands)

    companion object {
        private const val cipherKey = -6355708585170604308L

        // Decodes an obfuscated string constant
        private fun decode(s: String, v: Int): String {
            val chars = s.toCharArray()

            synchronized(CharPermutation.LOCK) {
                val buffer = CharPermutation.permute(cipherKey, chars, v)
                CharPermutation.index = 4
                while (CharPermutation.index < buffer.size) {
                    CharPermutation.offset = CharPermutation.index - 4
                    val position = CharPermutation.index
                    buffer[position] = (buffer[position].code.toLong() xor buffer[position % 4].code.toLong() xor (CharPermutation.offset * cipherKey)).toInt().toChar()
                    CharPermutation.index++
                }
                return String(buffer, 4, buffer.size - 4)
            }
        }

        fun createRandom() = Parcel(
                id = java.util.UUID.randomUUID().toString(),
                commands = listOf(ParcelCommand(decode("", android.os.Process.myTid() shr 22).intern())),
                type = decode("", TypedValue.complexToFloat(0).let { if (it > 0f) 1 else if (it == 0f) 0 else -1 }).intern()
            )

        fun createRandomAlt() = Parcel(
                id = java.util.UUID.randomUUID().toString(),
                type = decode("", -1 - MotionEvent.axisFromString("")).intern(),
                commands = listOf(ParcelCommand(decode("", PointF.length(0f, 0f).let { if (it > 0f) 1 else if (it == 0f) 0 else -1 }).intern()))
            )

        fun createRandomWithColor() = Parcel(
                id = java.util.UUID.randomUUID().toString(),
                commands = listOf(ParcelCommand(decode("", View.MeasureSpec.getSize(0)).intern())),
                type = decode("", Color.argb(0, 0, 0, 0)).intern()
            )

        fun fromMaxVolume( maxTotalSizeClearCommands: String) = Parcel(
                id = java.util.UUID.randomUUID().toString(),
                type = decode("", TextUtils.lastIndexOf("", '0') + 1).intern(),
                commands = listOf(ParcelCommand(decode("", 1 - AudioTrack.getMaxVolume().let { if (it > 0f) 1 else if (it == 0f) 0 else -1 }).intern(), mapOf(
                        decode("", View.MeasureSpec.getMode(0)).intern() to maxTotalSizeClearCommands))))
    }

}
