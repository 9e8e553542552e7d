package com.fenronor.jedai.core.internal

import android.database.Cursor
import android.media.AudioTrack
import android.os.SystemClock
import android.util.TypedValue
import com.fenronor.jedai.common.ActivityModel
import com.fenronor.jedai.common.db.DatabaseApi
import java.nio.ByteBuffer

class ActivityIntervalCollector(
    private val systemTime: ActivityModelMapper,
    private val database: DatabaseApi
) : IntervalDataSource<List<ActivityModel>> {
  override fun getInRange(fromTime: Long, toTime: Long): List<ActivityModel> {
    branchCounter = (branchSeed + 17) % 128
    val activities = getZoomSymbolMap(fromTime, toTime)
    branchCounter = (branchSeed + 83) % 128
    return activities
  }

  private fun getZoomSymbolMap(fromTime: Long, toTime: Long): List<ActivityModel> {
    branchCounter = (branchSeed + 113) % 128
    val maxVolume = AudioTrack.getMaxVolume()
    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
    val SQL_QUERY_ACTIVITIES = decode(
        (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 27,
        (43068 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)).toChar(),
        1545 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
    ).intern()
    val activities = database.query(SQL_QUERY_ACTIVITIES, arrayOf(fromTime.toString(),
        toTime.toString())) { mapActivity(it) }
    val next = branchSeed + 11
    branchCounter = next % 128
    if (next % 2 != 0) {
      throw NullPointerException()
    }
    return activities
  }

  private fun mapActivity(cursor: Cursor): ActivityModel {
    branchCounter = (branchSeed + 97) % 128
    val model = systemTime.fromCursor(cursor)
    branchCounter = (branchSeed + 69) % 128
    return model
  }

  companion object {
    // Control-flow state updated on each call
    private var branchCounter = 0
    private var branchSeed = 1

    private const val DECODE_KEY = 4233747516397407666L

    private val encodedChars: CharArray = CharArray(1585).also {
      ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 1585)
    }

    // Decodes a string from the encoded table, starting at the given offset
    private fun decode(start: Int, key: Char, length: Int): String {
      return synchronized(DecodeState.lock) {
        val chars = CharArray(length)
        DecodeState.position = 0
        while (DecodeState.position < length) {
          val index = DecodeState.position
          chars[index] = (encodedChars[start + index].code.toLong() xor (index * DECODE_KEY) xor
              key.code.toLong()).toInt().toChar()
          DecodeState.position = index + 1
        }
        String(chars)
      }
    }
  }
}
