/*
 * Holds an identifier, a serializable value and a metadata object, exposing the first two through
 * the id and payload getters and basing equality, hashing and text on all three. The initializer
 * runs decodePairs three times with lengths and shift bytes computed from platform calls on zero
 * or empty arguments, interning and discarding each result. Getters and the Object overrides also
 * move the companion's counter and slot, which are shared by every instance whatever the type
 * argument.
 */
package com.fenronor.jedai.core.internal

import android.graphics.PointF
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import com.fenronor.jedai.common.JedAiSerializable

class ClusteringAlgorithmModule<T : JedAiSerializable<T>>(
  private val identifier: String,
  private val value: T,
  private val metadata: ClusteringAlgorithmModule_ProvideMeanShiftFactory
) {
  init {
    // Each sign test maps a value to -1, 0 or 1; a quarter-second value of 0.0 gives length 2 and
    // a fraction of 0.0 gives shift byte 43.
    val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
    decodePairs(
      "",
      (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 2,
      (43 - (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1)).toByte()
    ).intern()
    val length = PointF.length(0.0f, 0.0f)
    decodePairs(
      "",
      (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1) + 7,
      (MotionEvent.axisFromString("") + 77).toByte()
    ).intern()
    val size = 8 - KeyEvent.keyCodeFromString("")
    val uptimeMillis = SystemClock.uptimeMillis()
    // A positive uptime maps to 1, so the shift byte here is 59.
    decodePairs(
      "",
      size,
      (60 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toByte()
    ).intern()
  }

  /**
   * The id of the model
   */
  val id: String
    get() {
      // With counter at 1, i is 28, which is even, so the identifier is returned.
      val i = counter + 27
      slot = i % 128
      if (i % 2 != 0) {
        throw NullPointerException()
      }
      return identifier
    }

  /**
   * The data of the model
   */
  val payload: T
    get() {
      // Starting from counter 1, slot becomes 68 and next 109, which is odd, so the value is
      // returned and counter becomes 109.
      val i = (counter + 67) % 128
      slot = i
      val current = value
      val next = i + 41
      counter = next % 128
      if (next % 2 == 0) {
        throw NullPointerException()
      }
      return current
    }

  /**
   * Fields are compared in the order identifier, value, metadata; the first mismatch returns
   * false.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      slot = (counter + 43).rem(128)
      return true
    }
    if (other !is ClusteringAlgorithmModule<*>) return false

    if (identifier != other.identifier) return false
    if (value != other.value) return false
    if (metadata != other.metadata) {
      slot = (counter + 29).rem(128)
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // The formula is chosen by the parity of slot plus 43; with slot 0 the sum is 43, odd, so the
    // usual 31-multiplier combination of the three hashes is returned.
    val i = slot + 43
    counter = i % 128
    return if (i % 2 == 0) {
      (identifier.hashCode() / 98 shl value.hashCode() shr 45) % metadata.hashCode()
    } else {
      (identifier.hashCode() * 31 + value.hashCode()) * 31 + metadata.hashCode()
    }
  }

  override fun toString(): String {
    slot = (counter + 25).rem(128)
    // The label printed is JedAiCollectionModel, not the class name.
    val text = "JedAiCollectionModel(id=$identifier, payload=$value, metadata=$metadata)"
    slot = (counter + 11).rem(128)
    return text
  }

  companion object {
    private var counter = 1
    private var slot = 0
    private var table = CharArray(0)
    private var base = 4

    // Decodes an obfuscated string by pairs of characters through a square lookup table.
    private fun decodePairs(nume: String, length: Int, shift: Byte): String {
      // Decodes length chars two at a time, treating table as a grid with base columns. Equal
      // pairs are only shifted; a pair in one column steps both rows back with wrap, so row 0
      // becomes 3 when base is 4; a pair in one row steps both columns back; otherwise each char
      // takes the other's column. With base 4, code 9 sits at row 2, column 1.
      val cs = nume.toCharArray()
      val salt = 0x359a
      return synchronized(MixedState.lock) {
        val plainTextCharArray = CharArray(length)
        // An odd length such as 3 gives fixedLength 2, and index 2 is only shifted, outside the
        // pair loop.
        val fixedLength = if (length % 2 != 0) {
          (length - 1)
            .also { plainTextCharArray[it] = (cs[it].code - shift).toChar() }

        } else {
          length
        }
        if (fixedLength > 1) {
          MixedState.pos = 0
          while (MixedState.pos < fixedLength) {
            MixedState.first = cs[MixedState.pos]
            MixedState.second = cs[MixedState.pos + 1]
            if (MixedState.first == MixedState.second) {
              plainTextCharArray[MixedState.pos] = (MixedState.first.code - shift).toChar()
              plainTextCharArray[MixedState.pos + 1] = (MixedState.second.code - shift).toChar()
            } else {
              MixedState.row1 = MixedState.first.code / base
              MixedState.col1 = MixedState.first.code % base
              MixedState.row2 = MixedState.second.code / base
              MixedState.col2 = MixedState.second.code % base
              if (MixedState.col1 == MixedState.col2) {
                MixedState.row1 = (MixedState.row1 + base - 1) % base
                MixedState.row2 = (MixedState.row2 + base - 1) % base
                val i3 = MixedState.row1 * base + MixedState.col1
                val i4 = MixedState.row2 * base + MixedState.col2
                plainTextCharArray[MixedState.pos] = table[i3]
                plainTextCharArray[MixedState.pos + 1] = table[i4]
              } else if (MixedState.row1 == MixedState.row2) {
                MixedState.col1 = (MixedState.col1 + base - 1) % base
                MixedState.col2 = (MixedState.col2 + base - 1) % base
                val i3 = MixedState.row1 * base + MixedState.col1
                val i4 = MixedState.row2 * base + MixedState.col2
                plainTextCharArray[MixedState.pos] = table[i3]
                plainTextCharArray[MixedState.pos + 1] = table[i4]
              } else {
                val i3 = MixedState.row1 * base + MixedState.col2
                val i4 = MixedState.row2 * base + MixedState.col1
                plainTextCharArray[MixedState.pos] = table[i3]
                plainTextCharArray[MixedState.pos + 1] = table[i4]
              }
            }
            MixedState.pos += 2
          }
        }
        // Every char, including the one handled alone, is finally XORed with 0x359a.
        for (pos2 in 0 until length) {
          plainTextCharArray[pos2] = (plainTextCharArray[pos2].code xor salt).toChar()
        }
        // join the array of chars into a string
        plainTextCharArray.joinToString("")
      }
    }
  }
}
