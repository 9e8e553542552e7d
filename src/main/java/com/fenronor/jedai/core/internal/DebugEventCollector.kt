/*
 * Serves visit records for a time window from an interval data source, checked non-null at
 * construction with a decoded message. create wraps the range query with step-counter updates and
 * parity checks. decode xors a prepared char buffer against its own first four chars and a
 * position-scaled long key.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.VisitModel
import kotlin.jvm.internal.Intrinsics

class DebugEventCollector(private val cacheStorage: IntervalDataSource<List<VisitModel>>) :
   DebugEvent<List<VisitModel>> {

   init {
      Intrinsics.checkNotNullParameter(
         cacheStorage,
         decode("", 1 - (android.os.Process.myTid() shr 22)).intern()
      )
   }

   private fun queryVisits(startTime: Long, endTime: Long): List<VisitModel> {
      stepCounter = (stepBase + 55) % 128
      val visits = cacheStorage.getInRange(startTime, endTime)
      // The net effect on stepBase is (stepBase + 138) % 128. Reducing modulo the even 128 keeps
      // its parity.
      stepBase = (stepCounter + 83) % 128
      return visits
   }

   /**
    * Trace from stepBase 1: first is 28 and queryVisits sets stepCounter to 56 and stepBase to 11.
    * second is then 40, so both parity checks see even numbers.
    */
   override fun create(startTime: Long, endTime: Long): List<VisitModel> {
      val first = stepBase + 27
      stepCounter = first % 128
      val firstParity = first % 2
      val visits = queryVisits(startTime, endTime)
      // Never taken in practice: stepBase always stays odd.
      if (firstParity != 0) {
         val unused = 80 / 0
      }
      val second = stepBase + 29
      stepCounter = second % 128
      if (second % 2 != 0) {
         val unused = 18 / 0
      }
      return visits
   }

   companion object {
      private var keyLong = -5976071501758989233L
      private var stepCounter = 0
      private var stepBase = 1

      // Decodes an encoded string constant; the first four chars of the prepared buffer are the key.
      private fun decode(data: String?, seed: Int): String {
         val chars = data?.toCharArray()
         synchronized(KeyedCharState.lock) {
            // prepare receives keyLong, the possibly null chars and seed. Its result must hold at
            // least four chars for the slice below to be valid.
            val prepared = KeyedCharState.prepare(keyLong, chars, seed)
            KeyedCharState.index = 4
            while (KeyedCharState.index < prepared.size) {
               KeyedCharState.offset = KeyedCharState.index - 4
               val position = KeyedCharState.index
               // At index 4 the offset is 0, so that char is xored only with prepared[0]. From
               // index 5 on, multiples of keyLong join in, cut to 16 bits.
               prepared[position] = (prepared[position].code.toLong() xor prepared[position % 4].code.toLong()
                     xor (KeyedCharState.offset * keyLong)).toInt().toChar()
               KeyedCharState.index++
            }
            // The output length is the buffer size minus the four key chars.
            return String(prepared, 4, prepared.size - 4)
         }
      }
   }
}
