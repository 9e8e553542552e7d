/*
 * Serves activity records for a time window by passing the query to an interval data source, after
 * checking at construction that the source is non-null. The check's message is decoded from a
 * companion table. create and queryList also advance two companion step counters, which play no
 * part in the returned list. decode keeps its loop position in a shared state object and holds its
 * lock for the whole decode.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.ActivityModel
import kotlin.jvm.internal.Intrinsics

class ConfigListener(private val cacheStorage: IntervalDataSource<List<ActivityModel>>) :
   DebugEvent<List<ActivityModel>> {

   init {
      val seed = -16 - TextUtils.indexOf("", "", 0)
      val charOffset = 2128895656 - Color.blue(0)
      val addend = (ViewConfiguration.getEdgeSlop() shr 16).toShort()
      val key = (10 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toByte()
      val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
      // The first four arguments come from platform calls. The index argument subtracts the sign
      // of the packed position (-1, 0 or 1) from a fixed constant.
      Intrinsics.checkNotNullParameter(
         cacheStorage,
         decode(
            seed, charOffset, addend, key,
            -31171917 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
         ).intern()
      )
   }

   /**
    * Trace from stepBase 1: stepCounter becomes 56, queryList sets it to 18 and then 116, and
    * stepBase ends at (116 + 49) % 128 = 37.
    */
   override fun create(startTime: Long, endTime: Long): List<ActivityModel> {
      stepCounter = (stepBase + 55) % 128
      val list = queryList(startTime, endTime)
      stepBase = (stepCounter + 49) % 128
      return list
   }

   private fun queryList(startTime: Long, endTime: Long): List<ActivityModel> {
      stepCounter = (stepBase + 17) % 128
      val list = cacheStorage.getInRange(startTime, endTime)
      stepCounter = (stepBase + 115) % 128
      return list
   }

   companion object {
      private var charBase = -2128895556
      private var stepCounter = 0
      private var encodedShorts: ShortArray? = null
      private var stepBase = 1
      private var encodedBytes: ByteArray? = byteArrayOf()
      private var dataOffset = 31171916
      private var lengthBias = 26

      // Decodes an encoded string constant from the byte (or short) table.
      private fun decode(seed: Int, charOffset: Int, addend: Short, key: Byte, index: Int): String {
         synchronized(MixedByteState.lock) {
            val builder = StringBuilder()
            val bias = lengthBias
            var length = seed + bias
            var lengthFromData = 0
            if (length == -1) {
               lengthFromData = 1
            }
            // The byte table is used whenever encodedBytes is non-null; the short table is read
            // only when it is null.
            if (lengthFromData != 0) {
               val bytes = encodedBytes
               length = if (bytes != null) {
                  (bytes[dataOffset + index] + bias).toByte().toInt()
               } else {
                  (encodedShorts!![dataOffset + index] + bias).toShort().toInt()
               }
            }
            if (length > 0) {
               // The table is read backward from here. With a stored length of 3, entries
               // dataOffset + index + 2 and then + 1 are read, stopping just after the length
               // entry.
               MixedByteState.position = index + length - 2 + dataOffset + lengthFromData
               MixedByteState.mask = key.toInt()
               // The first char needs no table read, so the loop below adds length - 1 more.
               MixedByteState.current = (charOffset + charBase).toChar()
               builder.append(MixedByteState.current)
               MixedByteState.previous = MixedByteState.current
               MixedByteState.step = 1
               while (MixedByteState.step < length) {
                  val bytes = encodedBytes
                  if (bytes != null) {
                     val value = bytes[MixedByteState.position--]
                     MixedByteState.current =
                        (MixedByteState.previous.code + ((value + addend).toByte().toInt() xor MixedByteState.mask)).toChar()
                  } else {
                     val value = encodedShorts!![MixedByteState.position--]
                     MixedByteState.current =
                        (MixedByteState.previous.code + ((value + addend).toShort().toInt() xor MixedByteState.mask)).toChar()
                  }
                  builder.append(MixedByteState.current)
                  MixedByteState.previous = MixedByteState.current
                  MixedByteState.step++
               }
            }
            return builder.toString()
         }
      }
   }
}
