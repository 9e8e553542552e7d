/*
 * Receives fused-location broadcasts, forwards the newest fix with an accuracy of at most 200 to
 * the thread-safe API wrapper, and then reschedules the wrapper's wakeup timer; any exception on
 * that path is caught and logged. The companion object manages the subscription: restart removes
 * the updates registered for this receiver's PendingIntent and then requests them again.
 * requestLocations first pushes the stored interval settings to the wrapper through
 * restoreConfigs, and it subscribes only when LocationWakeupConfig is enabled. saveConfigs writes
 * only its non-null settings plus a configured flag, then reapplies them. Log texts, preference
 * names and keys, and the intent action are built at runtime by private decode helpers, each
 * holding its own lock while it uses shared state.
 */
package com.fenronor.jedai.core.service.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.annotation.Keep

import com.fenronor.jedai.common.getPendingIntentFlags
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.internal.BitDecoderState
import com.fenronor.jedai.core.internal.CharPermutation
import com.fenronor.jedai.core.internal.IntCounters
import com.fenronor.jedai.core.internal.IntTables
import com.fenronor.jedai.core.internal.LocationUpdates
import com.fenronor.jedai.core.internal.LocationWakeupConfig
import com.fenronor.jedai.core.internal.SyncLocks
import com.fenronor.jedai.core.internal.XorDecodeState
import com.fenronor.jedai.core.logger.JedAILogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * A [BroadcastReceiver] that handle the registration and reception of user locations via [FusedLocationProviderClient].
 */
@Keep
class FusedWakeupBroadcastReceiver : BroadcastReceiver() {

    /**
     * The wrapper is initialized before any branch, so both onLocationChanged and the scheduler
     * lookup below run against an initialized instance.
     */
    override fun onReceive(context: Context, intent: Intent) {
        logger.fine { decodeInts(intArrayOf(), TextUtils.lastIndexOf("", '0', 0) + 39, receiveLogKeys) }
        kotlin.runCatching {
            logger.fine { decodeXor("", TextUtils.getCapsMode("", 0, 0) + 55849, wakeupLogKey) }
            JedAIApiWrapperThreadSafe.getInstance().ensureInitialized()

            // Only an action equal to the decodeText result is handled as a location delivery; any
            // other action skips straight to the reschedule step.
            when (intent.action) {
                decodeText(
                    ExpandableListView.getPackedPositionGroup(0L) + 13,
                    TextUtils.getOffsetBefore("", 0).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 14
                ) -> {
                    // extractResult yields null when the intent carries no location result, and
                    // then nothing is forwarded.
                    LocationResult.extractResult(intent)?.locations?.let { locations ->
                        // the newest location that is accurate enough
                        val location = locations.lastOrNull { it.accuracy <= 200 }
                        if (location != null) {
                            logger.info { "FusedWakeupBroadcastReceiver received location $location" }
                            JedAIApiWrapperThreadSafe.getInstance().onLocationChanged(location)
                        } else {
                            logger.info { decodeBits(intArrayOf(), "", true) }
                        }
                    }
                }
            }
            // The reschedule runs after every handled or ignored action, but not after an
            // exception, because that jumps to onFailure; a null scheduler or handle skips it
            // silently.
            JedAIApiWrapperThreadSafe.getInstance().getWakeupScheduler()?.getTimerHandle()?.reschedule()
        }.onFailure {
            // runCatching catches every Throwable, so nothing escapes onReceive, and only the
            // message text is logged, without the stack trace.
            logger.error { "onReceive: finished with exception: [${it.message}]" }
        }
    }

    @Keep
    companion object {
        private val logger = JedAILogger.getLogger(FusedWakeupBroadcastReceiver::class.java)

        /**
         * Default key words for decodeInts; one pass of its block loop reads entries 0 to 17.
         */
        private val keyInts: IntArray = intArrayOf()

        private val receiveLogKeys: IntArray = intArrayOf()

        /**
         * Default source table and multiplier key for decodeText, used when a caller passes
         * neither.
         */
        private val charTable: CharArray = charArrayOf()

        private const val keyLong = -6446958814444823991L

        /**
         * Table and key passed to decodeText only for the message logged when location wakeups are
         * disabled.
         */
        private val disabledLogTable: CharArray = charArrayOf()

        private const val disabledLogKey = 9010426084715424344L

        /**
         * Key applied by decodeXor to the message logged when updates are removed.
         */
        private const val stopLogKey = 2152388094814105704L

        /**
         * decodeBlock uses this value twice, as the permutation key and as the per-position mask
         * multiplier.
         */
        private const val requestLogKey = 5671233643141912727L

        private const val wakeupLogKey = 1788643999361245991L

        /**
         * decodeBits always copies its source characters from this table, whatever string it is
         * given.
         */
        private val noLocationLogTable: CharArray = charArrayOf()

        /**
         * decodeStr adds its len argument and then subtracts this constant, so the net shift per
         * char is len minus 124; for example, len 130 moves each char up by 6.
         */
        private const val CHAR_SHIFT = 124

        /**
         * A null argument leaves the stored value for that setting unchanged, but the configured
         * flag is set to true on every call, so restoreConfigs will afterwards read stored values
         * instead of defaults.
         */
        @Keep
        fun saveConfigs(context: Context, longInterval: Long?, shortInterval: Int?, syncOnWoM: Boolean?) {
            val preferences = context.getSharedPreferences(
                decodeInts(intArrayOf(), (ViewConfiguration.getTouchSlop() shr 8) + 17),
                Context.MODE_PRIVATE
            )
            val editor = preferences.edit()
            longInterval?.let {
                val timeMillis = it
                val keyBeats = decodeStr(
                    227 - signOf(AudioTrack.getMinVolume()), false,
                    16 - signOf(PointF.length(0.0f, 0.0f)),
                    ExpandableListView.getPackedPositionChild(0L) + 10, ""
                )
                editor.putLong(keyBeats.intern(), timeMillis)
            }
            shortInterval?.let {
                val meterAccuracy = it
                val keyMeters = decodeInts(intArrayOf(), 19 - TextUtils.indexOf("", '0', 0, 0))
                editor.putInt(keyMeters, meterAccuracy)
            }
            syncOnWoM?.let {
                val useWithOutMove = it
                val keySyncWom = decodeInts(intArrayOf(), 13 - ImageFormat.getBitsPerPixel(0))
                editor.putBoolean(keySyncWom, useWithOutMove)
            }
            val keyConfiguredFlag = decodeInts(intArrayOf(), 27 - signOf(ViewConfiguration.getScrollFriction()))
            editor.putBoolean(keyConfiguredFlag, true)
            // commit writes synchronously, so the values are in place before restoreConfigs reads
            // them back on the next line.
            editor.commit()
            restoreConfigs(context)
        }

        @Keep
        fun restart(context: Context) {
            val locationClient = LocationServices.getFusedLocationProviderClient(context)
            buildPendingIntent(context, locationClient)
            requestLocations(context, locationClient)
        }

        // stops the location updates delivered to this receiver
        fun buildPendingIntent(context: Context, fusedLocationProviderClient: FusedLocationProviderClient) {
            logger.fine { decodeXor("", Color.rgb(0, 0, 0) + 16821927, stopLogKey) }
            LocationUpdates.removeUpdates(fusedLocationProviderClient, pendingIntentFor(context))
        }

        fun requestLocations(
                context: Context,
                fusedLocationProviderClient: FusedLocationProviderClient
        ) {
            logger.fine { decodeBlock("", View.MeasureSpec.getMode(0) + 1) }
            // Settings are pushed to the wrapper before the enabled check, so the wrapper receives
            // them even when no updates are requested.
            restoreConfigs(context)
            if (LocationWakeupConfig.getInstance().isEnabled()) {
                val jedAIConfigFast = LocationWakeupConfig.getInstance()
                // The Long literal keeps the product in Long arithmetic; for example, 300 seconds
                // becomes 300000 ms.
                val intervalMillis = jedAIConfigFast.getIntervalSeconds() * 1000L
                // Setting the fastest interval equal to the interval keeps deliveries from
                // arriving faster than the configured rate, and a smallest displacement of 0
                // applies no distance filter.
                val locationRequest = LocationRequest.create().setInterval(intervalMillis).setFastestInterval(intervalMillis).setSmallestDisplacement(.0f).setPriority(jedAIConfigFast.getPriority())
                LocationUpdates.requestUpdates(fusedLocationProviderClient, locationRequest, pendingIntentFor(context))
            } else {
                logger.fine {
                    decodeText(
                        1 - signOf(AudioTrack.getMaxVolume()),
                        ((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 6957).toChar(),
                        signOf(ViewConfiguration.getScrollFriction()) + 70,
                        disabledLogTable,
                        disabledLogKey
                    )
                }
            }
        }

        /**
         * The wrapper always receives a configuration: the defaults 240, 105 and true, or the
         * stored values when the flag read first is true, with each stored value falling back to
         * its default if absent.
         */
        private fun restoreConfigs(context: Context) {
            val pref = context.getSharedPreferences(
                decodeInts(intArrayOf(), (ViewConfiguration.getDoubleTapTimeout() shr 16) + 17),
                Context.MODE_PRIVATE
            )
            var defaultLongInterval: Long = 240
            var defaultShortInterval = 105
            pref?.let {
                val isForceUseWom = it.getBoolean(
                    decodeInts(intArrayOf(), ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 25),
                    false
                )
                if(isForceUseWom) {
                    defaultLongInterval = it.getLong(
                        decodeStr(
                            227 - ExpandableListView.getPackedPositionGroup(0L), false,
                            15 - TextUtils.indexOf("", '0', 0),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 10, ""
                        ),
                        240
                    )
                }
                if(isForceUseWom) {
                    val defaultValue = 105
                    defaultShortInterval = it.getInt(
                        decodeInts(intArrayOf(), 20 - signOf(AudioTrack.getMinVolume())),
                        defaultValue
                    )
                }
                var syncOnWom = true
                if(isForceUseWom) {
                    syncOnWom = it.getBoolean(
                        decodeInts(intArrayOf(), (ViewConfiguration.getPressedStateDuration() shr 16) + 14),
                        syncOnWom
                    )
                }
                JedAIApiWrapperThreadSafe.getInstance().setBroadcastingConfig(defaultLongInterval,
                defaultShortInterval,
                syncOnWom)
            }
        }

        /**
         * Creates a [PendingIntent] used by [FusedLocationProviderClient]
         */
        private fun pendingIntentFor(context: Context): PendingIntent {
            // The explicit component makes the broadcast reach only this receiver, and the decoded
            // action is what onReceive compares against.
            val intent = Intent(context, FusedWakeupBroadcastReceiver::class.java)
            intent.action = decodeStr(
                229 - TextUtils.lastIndexOf("", '0'), true,
                TextUtils.getOffsetBefore("", 0) + 13,
                5 - SystemClock.uptimeMillis().compareTo(0L), ""
            )
            // Equal request code and equivalent intent make getBroadcast return the existing
            // PendingIntent, with FLAG_UPDATE_CURRENT refreshing its extras, rather than creating
            // a second one.
            return PendingIntent.getBroadcast(
                context, 261210627, intent,
                getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

        // 1 for a positive value, 0 for zero and -1 otherwise
        private fun signOf(value: Float): Int = if (value > 0.0f) 1 else if (value == 0.0f) 0 else -1

        // decodes a string packed into pairs of ints with a Feistel network keyed by [key]
        private fun decodeInts(ints: IntArray, count: Int, key: IntArray = keyInts): String {
            // IntTables.left and right are shared fields, so the whole loop must run under
            // IntTables.LOCK.
            synchronized(IntTables.LOCK) {
                val bytes = CharArray(4)
                val chars = CharArray(ints.size shl 1)

                // The clone is reversed in place twice per block, so the caller's key array is
                // never modified.
                val k = key.clone()

                for (i in ints.indices step 2) {
                    val v = ints[i]

                    val c0 = (v shr 16).toChar().also {
                        bytes[0] = it
                    }
                    val c1 = (v and 0x0000ffff).toChar().also {
                        bytes[1] = it
                    }

                    val v2 = ints[i + 1]
                    val c3 = (v2 shr 16).toChar().also {
                        bytes[2] = it
                    }
                    val c4 = (v2 and 0x0000ffff).toChar().also {
                        bytes[3] = it
                    }

                    // c1 holds the low 16 bits, so shifting c0 up and adding c1 rebuilds the
                    // original int exactly.
                    IntTables.left = (c0.code shl 16) + c1.code
                    IntTables.right = (c3.code shl 16) + c4.code

                    // Reversing the key makes the 16 rounds apply the subkeys in the opposite
                    // order from encryption, as Feistel decryption requires.
                    IntTables.reverse(k)
                    for (j in 0..15) {
                        IntTables.left = IntTables.left xor k[j]
                        IntTables.right = IntTables.feistel(IntTables.left) xor IntTables.right
                        val t = IntTables.left
                        IntTables.left = IntTables.right
                        IntTables.right = t
                    }
                    // This swap undoes the swap made by the last round before the two final key
                    // words are applied.
                    val t = IntTables.left
                    IntTables.left = IntTables.right
                    IntTables.right = t
                    IntTables.right = IntTables.right xor k[16]
                    IntTables.left = IntTables.left xor k[17]

                    val s0 = IntTables.left
                    // ushr keeps the high half from being sign-extended, and toChar keeps only the
                    // low 16 bits.
                    bytes[0] = (s0 ushr 16).toChar()
                    bytes[1] = s0.toChar()
                    val s1 = IntTables.right
                    bytes[2] = (s1 ushr 16).toChar()
                    bytes[3] = s1.toChar()

                    // The second reversal restores the original key order, so the next block
                    // starts from the same state.
                    IntTables.reverse(k)

                    // i advances by 2, so output starts at 2*i; for example, the ints at i = 2
                    // fill chars 4 to 7.
                    chars[i shl 1] = bytes[0]
                    chars[(i shl 1) + 1] = bytes[1]
                    chars[(i shl 1) + 2] = bytes[2]
                    chars[(i shl 1) + 3] = bytes[3]
                }

                return String(chars, 0, count) }
        }

        // decodes c1 chars of [table] starting at count, xor-ed with the position times [key] and with c
        private fun decodeText(
            count: Int,
            c: Char,
            c1: Int,
            table: CharArray = charTable,
            key: Long = keyLong
        ): String {
            synchronized(SyncLocks.LOCK) {
                val arr = CharArray(c1)
                for (i in 0..c1 - 1) {
                    // Reads table[count] through table[count + c1 - 1]; key*i is cut to its low 32
                    // bits and then to 16 by toChar, so position 0 is xor-ed only with c.
                    arr[i] = ((table[count + i].code xor (key * i).toInt()) xor c.code).toChar()
                }
                return String(arr)
            }
        }

        // shifts each char by len, then rotates by c and reverses the result when cond is set
        private fun decodeStr(len: Int, cond: Boolean, len1: Int, c: Int, lock: String): String {
            // Exactly len1 chars are read from lock, so lock must be at least len1 chars long.
            val lockChars = lock.toCharArray()
            synchronized(IntCounters.LOCK) {
                var arr = CharArray(len1)
                IntCounters.index = 0
                while (IntCounters.index < len1) {
                    IntCounters.value = lockChars[IntCounters.index]
                    arr[IntCounters.index] = (IntCounters.value.code + len).toChar()
                    arr[IntCounters.index] = (arr[IntCounters.index].code - CHAR_SHIFT).toChar()
                    IntCounters.index = IntCounters.index + 1
                }

                // This is a left rotation by c: for "abcde" with c = 2 the result is "cdeab"; c
                // must not exceed len1.
                if (c > 0) {
                    IntCounters.shift = c
                    var rearranged = CharArray(len1)
                    System.arraycopy(arr, 0, rearranged, 0, len1)
                    System.arraycopy(rearranged, 0, arr, len1 - IntCounters.shift, IntCounters.shift)
                    System.arraycopy(rearranged, IntCounters.shift, arr, 0, len1 - IntCounters.shift)
                }

                // Reversal is applied after the rotation, so "cdeab" becomes "baedc".
                if (cond) {
                    var reversed = CharArray(len1)
                    for (i in 0..len1 - 1) {
                        reversed[i] = arr[len1 - i - 1]
                    }
                    arr = reversed
                }

                return String(arr)
            }
        }

        // xors each char with its position times [multiplier] and with [key]
        private fun decodeXor(encoded: String, multiplier: Int, key: Long): String {
            val chars = encoded.toCharArray()
            synchronized(XorDecodeState.lock) {
                val result = CharArray(chars.size)
                for (i in chars.indices) {
                    // multiplier*i is multiplied as an Int and can wrap before it is widened, and
                    // only the low 16 bits of the xor survive toChar.
                    result[i] = (chars[i].code.toLong() xor (multiplier * i).toLong() xor key).toInt().toChar()
                }
                return String(result)
            }
        }

        // the first four chars of the expanded block mask the rest
        private fun decodeBlock(encoded: String, seed: Int): String {
            val chars = encoded.toCharArray()
            synchronized(CharPermutation.LOCK) {
                // The first four chars of the permuted block act as a mask and are left out of the
                // result; for example, a block of 10 chars returns 6.
                val block = CharPermutation.permute(requestLogKey, chars, seed)
                for (i in 4 until block.size) {
                    // Position i is xor-ed with mask char i % 4 and with (i - 4) times the key;
                    // for example, i = 5 uses block[1] and one times the key.
                    block[i] = (block[i].code.toLong() xor block[i % 4].code.toLong() xor ((i - 4) * requestLogKey)).toInt().toChar()
                }
                return String(block, 4, block.size - 4)
            }
        }

        // params holds start, length, subtracted amount and rotation within the table
        private fun decodeBits(params: IntArray, encoded: String, reverse: Boolean): String {
            val bits = encoded.toByteArray(charset(""))
            synchronized(BitDecoderState.lock) {
                val start = params[0]
                val length = params[1]
                val subtracted = params[2]
                val rotation = params[3]
                var chars = CharArray(length)
                System.arraycopy(noLocationLogTable, start, chars, 0, length)

                val decoded = CharArray(length)
                var previous = 0
                for (i in 0 until length) {
                    // Each char is twice the table char, plus 1 when the byte is 1, minus the
                    // previous output char; for example, table values 65 then 70 with bytes 1 then
                    // 0 give 131 and then 9.
                    decoded[i] = if (bits[i].toInt() == 1) {
                        ((chars[i].code shl 1) + 1 - previous).toChar()
                    } else {
                        ((chars[i].code shl 1) - previous).toChar()
                    }
                    previous = decoded[i].code
                }
                chars = decoded

                // The rotation is to the left and runs before the reversal, as in decodeStr;
                // rotation must not exceed length.
                if (rotation > 0) {
                    val rearranged = CharArray(length)
                    System.arraycopy(chars, 0, rearranged, 0, length)
                    val rest = length - rotation
                    System.arraycopy(rearranged, 0, chars, rest, rotation)
                    System.arraycopy(rearranged, rotation, chars, 0, rest)
                }

                if (reverse) {
                    val reversed = CharArray(length)
                    for (i in 0 until length) {
                        reversed[i] = chars[length - i - 1]
                    }
                    chars = reversed
                }

                // The amount is subtracted from every char only when it is positive, after the
                // rotation and reversal.
                if (subtracted > 0) {
                    for (i in 0 until length) {
                        chars[i] = (chars[i].code - params[2]).toChar()
                    }
                }

                return String(chars)
            }
        }

    }
}
