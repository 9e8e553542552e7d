/*
 * Stores an identifier and a date-time split into year, month, day, hour, minute and second, built
 * only from a DataCollectionDBModel through the public constructor. Equality checks the fields in
 * declaration order, hashing combines them with the 31-multiplier pattern, and toString prints
 * them. The initializer and checkModel each run decrypt and intern the result unused, and the
 * members move the shared counter and slot fields.
 */
package com.fenronor.jedai.core.internal

import android.os.Process
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.fenronor.jedai.core.data_collection.datasource.DataCollectionDBModel

class ClusteringAlgorithmModule_ProvideMeanShiftFactory private constructor(
  private val identifier_: String,
  private val year_: Int,
  private val month_: Int,
  private val day_: Int,
  private val hour_: Long,
  private val minute_: Int,
  private val second_: Int
) {

  init {
    val axisX = ViewConfiguration.getJumpTapTimeout() shr 16
    val c = KeyEvent.getDeadChar(0, 0)
    val end = ""
    decrypt("", end, axisX.toChar(), c, "").intern()
  }

  /**
   * Only the identifier goes through checkModel, which returns the same model; the other fields
   * are read directly, and naming the arguments makes the swapped order of second and minute
   * harmless.
   */
  constructor(dbModel: DataCollectionDBModel) : this(
    identifier_ = checkModel(dbModel).id,
    year_ = dbModel.year,
    month_ = dbModel.month,
    day_ = dbModel.day,
    hour_ = dbModel.hour,
    second_ = dbModel.second,
    minute_ = dbModel.minute
  )

  /**
   * From counter 0, slot becomes 99 and a becomes 134, which is even, so comparing an object with
   * itself returns true and sets counter to 6.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      slot = (counter + 99).rem(128)
      val a = slot + 35
      counter = a % 128
      if (a % 2 != 0) {
        throw NullPointerException()
      }
      return true
    }
    if (other !is ClusteringAlgorithmModule_ProvideMeanShiftFactory) return false

    if (identifier_ != other.identifier_) return false
    if (year_ != other.year_) {
      counter = (slot + 25) % 128

      return false
    }
    if (month_ != other.month_) {
      slot = (counter + 119) % 128

      return false
    }
    if (day_ != other.day_) return false
    if (hour_ != other.hour_) return false
    if (minute_ != other.minute_) {
      val a = counter + 35
      slot = a % 128

      return a % 2 == 0
    }
    return second_ == other.second_
  }

  override fun hashCode(): Int {
    slot = (counter + 27).rem(128)
    // hour_ is a Long, so it contributes its own hashCode rather than its raw value.
    val result = (((((identifier_.hashCode() * 31 + year_) * 31 + month_) * 31 + day_) * 31 + hour_.hashCode()) * 31 + minute_) * 31 + second_
    counter = (slot + 71) % 128
    return result
  }

  override fun toString(): String {
    // With slot at its initial 1, a is 58, which is even, so the text is built and returned.
    val a = slot + 57
    counter = a % 128
    if (a % 2 == 0) {
      // Hour, minute and second are joined with no separator, so hour 9, minute 5 and second 7
      // print as hour=957.
      val available = "JedAiCollectionMetadata(identifier=" + identifier_ + ", year=" + year_ + ", month=" + month_ + ", day=" + day_ + ", hour=" + hour_ + "" + minute_ + "" + second_ + ")"
      slot = (counter + 71) % 128
      return available
    }
    StringBuilder().append("JedAiCollectionMetadata(identifier=").append(identifier_).append(", year=")
      .append(year_).append(", month=").append(month_).append(", day=").append(day_).append(", hour=")
      .append(hour_).append("").append(minute_).append("").append(second_)
      .append(")")
    throw NullPointerException()
  }

  companion object {
    private var counter = 0
    private var mask: Long = 0L
    private var slot = 1
    private var salt = '\u21a5'
    private var offset = 0

    private fun checkModel(dbModel: DataCollectionDBModel): DataCollectionDBModel {
      val elapsedCpuTime = Process.getElapsedCpuTime()
      decrypt(
        "", "",
        (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
        (ViewConfiguration.getKeyRepeatTimeout() shr 16) - 602222222,
        ""
      ).intern()
      return dbModel
    }

    // Decodes an obfuscated string with a keystream derived from the seed and key texts.
    private fun decrypt(seedText: String, keyText: String, seedChar: Char, keyOffset: Int, dataText: String): String {
      // For each index, mixed is (seed[index mod 4] * 32718 + key[(index + 2) mod 4]) mod 65535;
      // it replaces seed slot (index + 3) mod 4, and the quotient of the same product formed from
      // that slot replaces the key slot there. A seed code of 3 with key code 5 gives 98159,
      // remainder 32624, quotient 1. Each output char is the data char XORed with mixed, mask,
      // offset and salt.
      val data = dataText.toCharArray()
      val key = keyText.toCharArray()
      val seed = seedText.toCharArray()
      // The lock guards CharHolder.index and CharHolder.toolbar, which are shared fields.
      return synchronized(CharHolder.lock) {
        val seedCopy = seed.clone()
        val keyCopy = key.clone()
        seedCopy[0] = (seedChar.code xor seedCopy[0].code).toChar()
        // keyOffset adds only its low 16 bits, so -602222222 contributes 53618, and the sum wraps
        // at 16 bits.
        keyCopy[2] = (keyCopy[2].code + keyOffset.toChar().code).toChar()
        val result = CharArray(data.size)
        CharHolder.index = 0
        while (CharHolder.index < data.size) {
          val index = CharHolder.index
          val next = (index + 2) % 4
          val last = (index + 3) % 4
          val keyChar = keyCopy[next]
          val mixed = ((seedCopy[index % 4].code * 32718 + keyChar.code) % 65535).toChar()
          CharHolder.toolbar = mixed
          keyCopy[last] = ((seedCopy[last].code * 32718 + keyChar.code) / 65535).toChar()
          seedCopy[last] = mixed
          result[index] = (mixed.code.toLong() xor
                  data[index].code.toLong() xor
                  mask xor
                  offset.toLong() xor
                  salt.code.toLong()).toInt().toChar()
          CharHolder.index = index + 1
        }
        String(result)
      }
    }
  }
}
