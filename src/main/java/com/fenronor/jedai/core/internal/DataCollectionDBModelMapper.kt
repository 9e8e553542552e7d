/*
 * Maps one Cursor row to a DataCollectionDBModel and writes a model back as ContentValues under
 * the same column names. Both directions compute each column name at runtime through one of two
 * private decoders, decodeRotate or decodePermuted. Each decoder works under its own lock object
 * and the mutable fields that go with it. Both decoders read keys that the object's init block
 * sets before mapFrom or toContentValues can run. SQL NULL columns come back as an empty string
 * for text or -1 for numbers, so callers must treat those values as "absent".
 */
package com.fenronor.jedai.core.internal

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.mapper.Mapper
import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel

internal object DataCollectionDBModelMapper : Mapper<Cursor, DataCollectionDBModel> {

   /**
    * Subtracted from every char in decodeRotate after the offset is added, so the net shift per
    * char is offset minus shiftKey.
    */
   private var shiftKey: Int = 0
   /**
    * Multiplied by the char position inside decodePermuted's XOR, so each position gets a
    * different mask.
    */
   private var decodeKey: Long = 0

   /**
    * Object initialisation runs this before any member call, so both keys are set before the first
    * column name is decoded.
    */
   init {
      initKeys()
   }

   override fun mapFrom(e: Cursor): DataCollectionDBModel {
      return buildModel(e)
   }

// region Private Methods

   private fun buildModel(cursor: Cursor): DataCollectionDBModel {
      // Arguments follow the DataCollectionDBModel constructor order, and each column-name
      // expression is repeated in toContentValues. Changing one without the other breaks the round
      // trip. A name that is absent from the cursor makes getColumnIndexOrThrow throw
      // IllegalArgumentException.
      return DataCollectionDBModel(
         getStringOrEmpty(decodePermuted("", KeyEvent.normalizeMetaState(0)), cursor),
         getStringOrEmpty(decodeRotate(TextUtils.getOffsetBefore("", 0) + 297, true, 10 - KeyEvent.normalizeMetaState(0), 9 - Color.argb(0, 0, 0, 0), ""), cursor),
         getStringOrEmpty(decodePermuted("", signOf(AudioTrack.getMinVolume())), cursor),
         getLongOrMinusOne(decodeRotate(299 - signOf(TypedValue.complexToFloat(0)), true, 9 - ExpandableListView.getPackedPositionType(0L), 1 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), ""), cursor),
         getLongOrMinusOne(decodeRotate(296 - View.resolveSizeAndState(0, 0, 0), false, 14 - Color.blue(0), 1 - View.resolveSizeAndState(0, 0, 0), ""), cursor),
         getIntOrMinusOne(decodePermuted("", TextUtils.indexOf("", "")), cursor),
         getIntOrMinusOne(decodePermuted("", KeyEvent.normalizeMetaState(0)), cursor),
         getIntOrMinusOne(decodeRotate(290 - signOf(ViewConfiguration.getZoomControlsTimeout()), true, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 3, signOf(AudioTrack.getMinVolume()) + 1, ""), cursor),
         getLongOrMinusOne(decodeRotate(297 - signOf(PointF.length(0f, 0f)), false, 4 - View.resolveSize(0, 0), Drawable.resolveOpacity(0, 0) + 1, ""), cursor),
         getIntOrMinusOne(decodeRotate(TextUtils.lastIndexOf("", '0', 0) + 292, true, 6 - TextUtils.indexOf("", '0', 0, 0), (ViewConfiguration.getEdgeSlop() shr 16) + 6, ""), cursor),
         getIntOrMinusOne(decodePermuted("", View.MeasureSpec.getMode(0)), cursor))
   }

   /** Writes [model] to the same columns [mapFrom] reads. */
   fun toContentValues(model: DataCollectionDBModel): ContentValues {
      // The put overload is picked by each field's Kotlin type (String, Long or Int), which
      // matches the getter that buildModel uses for that column.
      return ContentValues().apply {
         put(decodePermuted("", KeyEvent.normalizeMetaState(0)), model.id)
         put(decodeRotate(TextUtils.getOffsetBefore("", 0) + 297, true, 10 - KeyEvent.normalizeMetaState(0), 9 - Color.argb(0, 0, 0, 0), ""), model.collection)
         put(decodePermuted("", signOf(AudioTrack.getMinVolume())), model.payload)
         put(decodeRotate(299 - signOf(TypedValue.complexToFloat(0)), true, 9 - ExpandableListView.getPackedPositionType(0L), 1 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), ""), model.timestamp)
         put(decodeRotate(296 - View.resolveSizeAndState(0, 0, 0), false, 14 - Color.blue(0), 1 - View.resolveSizeAndState(0, 0, 0), ""), model.timestampLocal)
         put(decodePermuted("", TextUtils.indexOf("", "")), model.year)
         put(decodePermuted("", KeyEvent.normalizeMetaState(0)), model.month)
         put(decodeRotate(290 - signOf(ViewConfiguration.getZoomControlsTimeout()), true, (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 3, signOf(AudioTrack.getMinVolume()) + 1, ""), model.day)
         put(decodeRotate(297 - signOf(PointF.length(0f, 0f)), false, 4 - View.resolveSize(0, 0), Drawable.resolveOpacity(0, 0) + 1, ""), model.hour)
         put(decodeRotate(TextUtils.lastIndexOf("", '0', 0) + 292, true, 6 - TextUtils.indexOf("", '0', 0, 0), (ViewConfiguration.getEdgeSlop() shr 16) + 6, ""), model.minute)
         put(decodePermuted("", View.MeasureSpec.getMode(0)), model.second)
      }
   }

   /**
    * Looks the column index up twice; a NULL and a stored empty string both yield "".
    */
   private fun getStringOrEmpty(column: String, cursor: Cursor): String {
      return if (cursor.isNull(cursor.getColumnIndexOrThrow(column)))
         ""
      else
         cursor.getString(cursor.getColumnIndexOrThrow(column))
   }

   /**
    * A stored -1 and SQL NULL both return -1, so -1 cannot be told apart from an absent value.
    */
   private fun getLongOrMinusOne(column: String, cursor: Cursor): Long {
      return if (cursor.isNull(cursor.getColumnIndexOrThrow(column)))
         -1
      else
         cursor.getLong(cursor.getColumnIndexOrThrow(column))
   }

   /**
    * Same NULL-to-minus-one rule as getLongOrMinusOne, read through Cursor.getInt.
    */
   private fun getIntOrMinusOne(column: String, cursor: Cursor): Int {
      return if (cursor.isNull(cursor.getColumnIndexOrThrow(column)))
         -1
      else
         cursor.getInt(cursor.getColumnIndexOrThrow(column))
   }

   /**
    * For example, signOf(-7L) is -1, signOf(0L) is 0 and signOf(42L) is 1.
    */
   private fun signOf(value: Long): Int = if (value < 0L) -1 else if (value == 0L) 0 else 1

   /**
    * NaN fails both comparisons, so it maps to -1, as negatives do.
    */
   private fun signOf(value: Float): Int = if (value > 0f) 1 else if (value == 0f) 0 else -1
// endregion

// region Private Static Methods

   @JvmStatic
   fun initKeys() {
      // Calling this again only re-stores the same constants, so a repeat call does not change
      // later decodes.
      shiftKey = 194
      decodeKey = 8083902209815826370L
   }

   // Shifts each char, then optionally rotates and reverses the result
   private fun decodeRotate(offset: Int, reverse: Boolean, length: Int, rotation: Int, data: String): String {
      // source must hold at least length chars, or the loop reads past its end and throws
      // ArrayIndexOutOfBoundsException.
      val source = data.toCharArray()
      // index, current and rotation live in the shared ShiftDecoderState, so the lock keeps two
      // threads from overwriting each other's loop position.
      synchronized(ShiftDecoderState.lock) {
         var result = CharArray(length)
         ShiftDecoderState.index = 0
         while (ShiftDecoderState.index < length) {
            ShiftDecoderState.current = source[ShiftDecoderState.index]
            // Char arithmetic wraps within 16 bits; for example, a char with code 97, offset 297
            // and shiftKey 194 becomes code 200.
            result[ShiftDecoderState.index] = ShiftDecoderState.current + offset
            result[ShiftDecoderState.index] = result[ShiftDecoderState.index] - shiftKey
            ShiftDecoderState.index++
         }
         // Rotates left by rotation places, which must not exceed length: with length 5 and
         // rotation 2, "abcde" becomes "cdeab".
         if (rotation > 0) {
            ShiftDecoderState.rotation = rotation
            val copy = CharArray(length)
            System.arraycopy(result, 0, copy, 0, length)
            System.arraycopy(copy, 0, result, length - ShiftDecoderState.rotation, ShiftDecoderState.rotation)
            System.arraycopy(copy, ShiftDecoderState.rotation, result, 0, length - ShiftDecoderState.rotation)
         }
         // Reversal runs after rotation, so with length 5, rotation 2 and reverse true, "abcde"
         // becomes "baedc".
         if (reverse) {
            val reversed = CharArray(length)
            ShiftDecoderState.index = 0
            while (ShiftDecoderState.index < length) {
               reversed[ShiftDecoderState.index] = result[length - ShiftDecoderState.index - 1]
               ShiftDecoderState.index++
            }
            result = reversed
         }
         return String(result)
      }
   }

   // XORs every char after the 4-char header with the header and the key
   private fun decodePermuted(data: String, seed: Int): String {
      // The lock guards XorDecoderState's index and position, which every call overwrites.
      val source = data.toCharArray()
      synchronized(XorDecoderState.lock) {
         val result = XorDecoderState.prepare(decodeKey, source, seed)
         // The four header chars are only XOR inputs; the returned string starts after them.
         XorDecoderState.index = 4
         while (XorDecoderState.index < result.size) {
            XorDecoderState.position = XorDecoderState.index - 4
            val current = XorDecoderState.index
            // For example, index 5 gives position 1 and header char 1, so the mask is that header
            // char XOR decodeKey. The Long product may overflow silently, and toInt().toChar()
            // keeps only the low 16 bits.
            result[current] = (result[current].code.toLong() xor result[current % 4].code.toLong()
                  xor (XorDecoderState.position * decodeKey)).toInt().toChar()
            XorDecoderState.index++
         }
         // Needs at least four chars in result, or the negative count makes the String constructor
         // throw.
         return String(result, 4, result.size - 4)
      }
   }
// endregion
}
