/*
 * Hands the engine its Android system services, a background HandlerThread with a Handler on its
 * looper, and a canceler chosen by playback mode, and passes several components through under
 * other types. The service names and the thread name are built at run time by the companion's
 * decoders. Those decoders keep their loop counters in shared objects, CharPermutation and
 * MixedState, so each decode runs inside a synchronized block. To get a Handler, a caller first
 * takes a thread from createHandlerThread and then passes it to startHandler, which starts it
 * before reading its looper.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.hardware.SensorManager
import android.location.LocationManager
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.common.playback.PlaybackConfig
import dagger.Lazy

/**
 * Provides the Android system services, threads and core components that the rest of the
 * engine depends on.
 */
class AndroidServices {

    /**
     * The as-cast throws if the returned service is not a SensorManager, and also if it is null,
     * because the target type is non-null; intern makes repeated calls share one name string.
     */
    fun getSensorManager(context: Context): SensorManager =
        context.getSystemService(decodeWithKey("", ExpandableListView.getPackedPositionType(0L)).intern()) as SensorManager

    /**
     * This cast fails the same way as the one above if the service is missing or of another type.
     */
    fun getLocationManager(context: Context): LocationManager =
        context.getSystemService(decodeWithKey("", TextUtils.indexOf("", "", 0)).intern()) as LocationManager

    /** Picks the playback canceler in playback mode, the recording canceler otherwise. */
    fun selectCancelHandle(
        mode: PlaybackConfig,
        recordingCanceler: Lazy<RecordingCanceler>,
        playbackCanceler: Lazy<PlaybackCanceler>,
    ): CancelHandle = if (mode.isPlaybackMode) playbackCanceler.get() else recordingCanceler.get()

    /**
     * The thread is returned without being started; startHandler starts it, and a thread can be
     * started only once, so calling startHandler twice with the same thread throws.
     */
    fun createHandlerThread(): HandlerThread =
        HandlerThread(decodeWithKey("", ViewConfiguration.getMaximumFlingVelocity() shr 16).intern())

    fun createActivityTransitionManager(context: Context): ActivityTransitionManager =
        ActivityTransitionManager(context)

    /**
     * Returns its argument unchanged, viewed as NotificationTarget; the next four methods bind one
     * type to another in the same pass-through way.
     */
    fun checkNotifications(permissionProvider: NotificationSource): NotificationTarget =
        permissionProvider

    fun verifyPermission(permissionsProvider: PermissionRequest): PermissionResult =
        permissionsProvider

    /** Starts the thread and returns a handler bound to its looper. */
    fun startHandler(protectorThread: HandlerThread): Handler {
        // start must come first, because getLooper returns null for a thread that is not yet
        // alive, and Handler needs a looper.
        protectorThread.start()
        return Handler(protectorThread.looper)
    }

    fun prepareService(service: ServiceBinding): BroadcastTarget = service

    fun prepareActivities(config: ActivityList): ActivityListResult = config

    fun prepareFactory(networkCallFactory: NetworkCallFactory): JedAiApi =
        networkCallFactory

    fun createSensorSource(accumulatorLimit: BufferCapacity?): AccumulatingSensorSource =
        AccumulatingSensorSource(accumulatorLimit)

    companion object {

        /** Decodes an encrypted string literal. */
        private fun decodeWithKey(encoded: String, key: Int): String {
            val enc = encoded.toCharArray()
            // index and value live in the shared CharPermutation object, so without this lock two
            // threads decoding at once would overwrite each other's position.
            synchronized(CharPermutation.lock) {
                val permuted = CharPermutation.permuteChars(keyLong, enc, key)
                CharPermutation.index = 4
                // The first four chars act as a key and are left as they are; each later char at i
                // is XORed with the char at i % 4 and with (i - 4) * keyLong, and the Char
                // conversion keeps only the low 16 bits; for example, at i = 5 the mix uses
                // permuted[1] and 1 * keyLong.
                while (CharPermutation.index < permuted.size) {
                    CharPermutation.value = (CharPermutation.index - 4)
                    permuted[CharPermutation.index] = (permuted[CharPermutation.index].code.toLong() xor
                            permuted[CharPermutation.index % 4].code.toLong() xor (CharPermutation.value.toLong() * keyLong)
                        ).toInt().toChar()
                    CharPermutation.index++
                }
                // Drops the four key chars, so the result is four shorter than the permuted array;
                // an array under four chars long gives a negative count and throws.
                return String(permuted, 4, permuted.size - 4)
            }
        }

        private val keyLong = 1261096475471544416L

        /** Decodes an encrypted string literal by pairwise table substitution and a final XOR. */
        private fun decodeWithByte(encoded: String, len: Int, byte: Byte): String {
            val chars = encoded.toCharArray()
            synchronized(MixedState.lock) {
                val resultArray = CharArray(len)
                // tableBase is the table width, so tableChars is read as a row-major grid of code
                // by code chars.
                val code: Int = tableBase.code
                val tmpChars = chars
                var offset = len
                // With an odd length the last char has no partner, so it is only shifted down by
                // byte, and the pair loop stops before it.
                if (len % 2 != 0) {
                    offset = len - 1
                    resultArray[offset] = (tmpChars[offset].code - byte).toChar()
                }
                if (offset > 1) {
                    MixedState.index = 0
                    while (MixedState.index < offset) {
                        MixedState.first = tmpChars[MixedState.index].code
                        MixedState.second = tmpChars[MixedState.index + 1].code
                        var offset2: Int
                        // Equal pairs skip the table and are each shifted down by byte.
                        if (MixedState.first == MixedState.second) {
                            offset2 = offset
                            resultArray[MixedState.index] = (MixedState.first - byte).toChar()
                            resultArray[MixedState.index + 1] = (MixedState.second - byte).toChar()
                        } else {
                            offset2 = offset
                            MixedState.rowA = (MixedState.first / code)
                            MixedState.colA = (MixedState.first % code)
                            MixedState.rowB = (MixedState.second / code)
                            MixedState.colB = (MixedState.second % code)
                            // Same column: both rows step back by one and wrap, so row 0 becomes
                            // row code - 1.
                            if (MixedState.colA == MixedState.colB) {
                                MixedState.rowA = (MixedState.rowA + code - 1) % code
                                MixedState.rowB = (MixedState.rowB + code - 1) % code
                                resultArray[MixedState.index] = (tableChars[MixedState.rowA * code + MixedState.colA])
                                resultArray[MixedState.index + 1] = (tableChars[MixedState.rowB * code + MixedState.colB])
                            } else if (MixedState.rowA == MixedState.rowB) {
                                MixedState.colA = (MixedState.colA + code - 1) % code
                                MixedState.colB = (MixedState.colB + code - 1) % code
                                resultArray[MixedState.index] = (tableChars[MixedState.rowA * code + MixedState.colA])
                                resultArray[MixedState.index + 1] = (tableChars[MixedState.rowB * code + MixedState.colB])
                            } else {
                                // Otherwise each char keeps its own row and takes the other char's
                                // column.
                                resultArray[MixedState.index] = (tableChars[MixedState.rowA * code + MixedState.colB])
                                resultArray[MixedState.index + 1] = (tableChars[MixedState.rowB * code + MixedState.colA])
                            }
                        }
                        MixedState.index += 2
                        offset = offset2
                    }
                }
                var i = 0
                val str = String(resultArray)
                while (i < str.length) {
                    // Reads from the copy in str while writing into resultArray, XORing every char
                    // with one fixed mask.
                    resultArray[i] = (str[i].code.toInt() xor 13722).toChar()
                    i++
                }
                return String(resultArray)
            }
        }

        private val tableChars = charArrayOf()
        private val tableBase = '\u0006'
    }
}
