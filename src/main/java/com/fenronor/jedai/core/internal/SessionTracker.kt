/*
 * Turns timed start, update and end events into session events sent to the sink, and keeps a saved
 * location record in the store in step with session times. Each event handed to handle is cast to
 * TimedEvent and routed by its phase. A start records sessionStart and then renews, extends or
 * inserts a location, an update checks the location, and an end may be dropped before it emits a
 * duration and dispatches SESSION_END. sessionStart is the only state shared across calls: it is
 * written on start and read on end.
 */
package com.fenronor.jedai.core.internal

import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.session.AppSessionEvent
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.internal.Event.TimedEvent
import com.fenronor.jedai.core.logger.JedAILogger

// Session logic for adjusting it with locations
// it creates session events with details
// * start of session
// * end of session
// * update of session
internal class SessionTracker(
  private val locationStore: SavedLocationStore,
  private val clock: SystemTime,
  private val sink: SessionEventSink,
  private val dispatcher: SessionDispatcher
) : EventHandler {
  private val logger = JedAILogger.getLogger(SessionTracker::class.java)
  /**
   * Until the first START arrives, this holds construction time, so an END before any START
   * measures its duration from construction.
   */
  private var sessionStart: Long = System.currentTimeMillis()

  override fun handle(event: Event) {
    // Any event that is not a TimedEvent makes this cast throw ClassCastException.
    handleEvent(event as TimedEvent)
  }

  private fun handleEvent(event: TimedEvent) = when (event.phase) {
    is Phase.START -> startSession(event)
    is Phase.END -> endSession(event)
    is Phase.UPDATE -> updateSession(event)
  }

  private fun startSession(event: TimedEvent) {

    sessionStart = event.timestamp

    sink.send(AppSessionEvent.Start(event.timestamp))

    val possibleLocation = locationStore.find(event.timestamp)
    when {
      // The recent check wins over the point check, so a recent zero-length location is renewed
      // rather than extended.
      possibleLocation != null && isRecent(possibleLocation, event) -> renewLocation(possibleLocation)

      possibleLocation != null && isPoint(possibleLocation) -> extendAndRecord(possibleLocation, event)

      else -> createLocation(event)
    }
  }

  private fun updateSession(event: TimedEvent) {
    // The tag only prefixes the error logs in checkLocation.
    checkLocation(decode("", 37 - (ViewConfiguration.getLongPressTimeout() shr 16)).intern(), event)

    sink.send(AppSessionEvent.Update(event.timestamp))
  }

  private fun endSession(event: TimedEvent) {
    val possibleLocation = locationStore.find(event.timestamp)

    when {
      // This compares against the location's start, not its end. With a location at 0, an event at
      // 30_001 returns here, so no End is sent, no location is checked and nothing is dispatched;
      // an event at exactly 30_000 still goes on.
      possibleLocation != null && (event.timestamp - possibleLocation.timestamp) > 30_000 -> return
    }

    // Integer division truncates the duration, so 90_500 ms is reported as 90 seconds.
    sink.send(AppSessionEvent.End((event.timestamp - sessionStart) / 1000, event.timestamp))
    checkLocation(decode("", View.MeasureSpec.getMode(0) + 17).intern(), event)
    dispatcher.dispatch(setOf(SessionAction.SESSION_END))
  }

  private fun checkLocation(tag: String, event: TimedEvent) {
    val possibleLocation = locationStore.find(event.timestamp)

    when {
      possibleLocation == null -> {
        logger.error { "$tag: should not happened $tag before foreground" }
        adjustLocation(event)
      }
      // A stored location later than the event is only logged and is left unchanged.
      possibleLocation.timestamp > event.timestamp ->
        logger.error { "$tag: should not happened when current session timestamp less then last known saved in db" }
      else -> updateLocation(event, possibleLocation)
    }
  }

  private fun adjustLocation(event: TimedEvent) {
    // The inserted record is backdated by 60 s, so it starts one minute before the event.
    createLocation(
      TimedEvent.withTimestamp(event, event.timestamp - 60_000))

    val findSavedLocation = locationStore.find(event.timestamp)

    // The lookup at the event time may not return the record just inserted; if nothing is found,
    // no update happens.
    if (findSavedLocation != null) {
      updateLocation(event, findSavedLocation)
    }
  }

  private fun updateLocation(event: TimedEvent, location: SavedLocation) {

    // The location's times are set to the event time and to the event time shifted by the clock's
    // timezone offset.
    locationStore.replace(
      SavedLocation.withTimes(location, event.timestamp, event.timestamp + clock.currentTimezoneOffset))
  }

  private fun createLocation(event: TimedEvent) {
    // Both time pairs get the same event time, one plain and one offset by the timezone.
    locationStore.insert(
      SavedLocation(-1, event.timestamp, event.timestamp + clock.currentTimezoneOffset, event.timestamp, event.timestamp + clock.currentTimezoneOffset,
        decode("", 10 - (ViewConfiguration.getJumpTapTimeout() shr 16)).intern())
    )
  }

  private fun renewLocation(possibleLocation: SavedLocation) {

    // The location's own endTime and expiryLimit are passed back in as its new times.
    locationStore.replace(
      SavedLocation.withTimes(possibleLocation, possibleLocation.endTime, possibleLocation.expiryLimit))
  }

  private fun extendAndRecord(possibleLocation: SavedLocation, event: TimedEvent) {

    // The old location is extended before the new one is inserted, so the later insert does not
    // replace it.
    extendLocation(possibleLocation)
    createLocation(event)
  }

  private fun extendLocation(location: SavedLocation) {

    // Both the start and the expiry move forward by 30 s; for example, 100_000 and 200_000 become
    // 130_000 and 230_000.
    locationStore.replace(
      SavedLocation.withTimes(
        location,
        location.timestamp + 30_000,
        location.expiry + 30_000
      )
    )
  }

  companion object {
    /**
     * These four chars serve as the round keys in decode.
     */
    private var key0: Char = '\ua7fc'
    private var key1: Char = '\ubd8b'
    private var key2: Char = '\u0eec'
    private var key3: Char = '\uf3e4'

    private fun isRecent(location: SavedLocation, event: TimedEvent): Boolean =
      (location.timestamp + 60_000) >= event.timestamp


    private fun isPoint(location: SavedLocation): Boolean =
      location.timestamp == location.endTime

    // Decrypts an obfuscated string literal two chars at a time with 16 TEA-style rounds
    private fun decode(encoded: String, length: Int): String {
      val input = encoded.toCharArray()
      // The lock serializes use of the shared StringDecoderState.index. Input is handled two chars
      // per block, with sum starting at 58224 and falling by 40503 in each of 16 rounds, and the
      // result is cut to length.
      synchronized(StringDecoderState.lock) {
        val output = CharArray(input.size)
        StringDecoderState.index = 0
        val block = CharArray(2)
        while (true) {
          var position = StringDecoderState.index
          if (position >= input.size) {
            return String(output, 0, length)
          }
          block[0] = input[position]
          position++
          block[1] = input[position]
          var sum = 58224
          for (round in 0 until 16) {
            val second = block[1]
            val first = block[0]
            val mixed = (second.code - (((first.code + sum) xor ((first.code shl 4) + key0.code)) xor ((first.code ushr 5) + key1.code))).toChar()
            block[1] = mixed
            val step = (mixed.code + sum) xor ((mixed.code shl 4) + key2.code)
            block[0] = (first.code - (((mixed.code ushr 5) + key3.code) xor step)).toChar()
            sum -= 40503
          }
          val index = StringDecoderState.index
          output[index] = block[0]
          output[index + 1] = block[1]
          StringDecoderState.index = index + 2
        }
      }
    }
  }
}
