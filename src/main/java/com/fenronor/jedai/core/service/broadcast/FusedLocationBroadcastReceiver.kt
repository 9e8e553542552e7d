/*
 * Receives fused-location broadcasts and forwards the fixes to the listener of the current sensor
 * source, while limiting how often fixes pass through. onReceive moves each broadcast onto an IO
 * coroutine, and handleIntent does the work there. Companion fields persist across receiver
 * instances: the count and start time of the current 20-second window, and the last requested
 * priority. A burst of fixes cancels the broadcast PendingIntent and registers a fresh request,
 * and all registering goes through requestLocationUpdates, which resets the counter. When the
 * sensor source has no listeners left, the receiver removes its own updates.
 */
package com.fenronor.jedai.core.service.broadcast

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import androidx.annotation.Keep

import com.fenronor.jedai.common.getPendingIntentFlags
import com.fenronor.jedai.common.activity.Activity
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.internal.AccumulatingSensorSource
import com.fenronor.jedai.core.internal.FusedLocationUpdates
import com.fenronor.jedai.core.internal.IntConstants
import com.fenronor.jedai.core.internal.IntCounters
import com.fenronor.jedai.core.internal.IntTables
import com.fenronor.jedai.core.internal.LocationIntervalConfig
import com.fenronor.jedai.core.logger.JedAILogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Keep
class FusedLocationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // The work runs on the shared IO scope rather than the main thread, so handleIntent and
        // the companion counters can run on background threads.
        scope.launch { handleIntent(intent, context) }
    }

    /**
     * Fixes are processed only when the intent action matches the decoded constant; the listener
     * check further down runs for every action.
     */
    private fun handleIntent(intent: Intent, context: Context) {
        receiveStartLog()
        val sensorSource =
            JedAIApiWrapperThreadSafe.getInstance().getSensorManager()?.getSensorSource()

        if (intent.action == decodeRotated(134 + (Process.myPid() shr 22), true, 21 + View.getDefaultSize(0, 0), 14 + Color.red(0), "").intern()) {
            runCatching {
                // A missing result or a null location list ends only the runCatching block, so the
                // stop check below still runs.
                val locationResult = LocationResult.extractResult(intent) ?: return@runCatching
                foo@ for (location in locationResult.locations ?: return@runCatching) {
                    logger.info { "FusedLocationBroadcastReceiver received location $location" }
                    val currentTime = System.currentTimeMillis()
                    // five or more fixes within 20 seconds restart the location request
                    when {
                        (receivedCount == 0 || currentTime - firstReceivedTime >= 20000) -> {
                            deliverLocation(currentTime, sensorSource, location)
                        }
                        (receivedCount + 1).also {
                            receivedCount = it
                        } >= 5 -> {
                            logger.warning {
                                "FusedLocationBroadcastReceiver received $receivedCount locations in ${(currentTime - firstReceivedTime) / 1000} sec."
                            }
                            clearRequests(context)
                            // Breaking out skips the rest of this batch, because the restart has
                            // already reset the counter.
                            break@foo
                        }
                    }
                }
            }.onFailure { t ->
                logger.error { "onReceive: finished with exception: [${t.message}]" }
            }
        }

        // Updates are removed only when a sensor source exists and its listener collection is
        // empty; a null source leaves the request running.
        if (sensorSource == null || !sensorSource.listeners.isEmpty()) {
            return
        }
        logger.warning { "FusedLocationBroadcastReceiver received stop request" }
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(context)
        removeUpdates(context, fusedLocationProviderClient)
    }

    companion object {

        /**
         * Counts fixes seen in the current window; 0 makes the next fix open a new window.
         */
        private var receivedCount = 0

        /**
         * Reused by locationRequest, so a restart keeps the priority of the last registered
         * request instead of reverting to high accuracy.
         */
        private var priority = Priority.PRIORITY_HIGH_ACCURACY

        /**
         * Start of the current window in wall-clock milliseconds; -1 only until the first
         * delivery.
         */
        private var firstReceivedTime = -1L

        private val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

        private val logger = JedAILogger.getLogger(FusedLocationBroadcastReceiver::class.java)

        private val blockKeys = intArrayOf()

        private fun receiveStartLog() {
            logger.fine { receiveStartMessage }
        }

        /**
         * Resetting the window before forwarding means this fix counts as the first of its window.
         */
        private fun deliverLocation(currentTime: Long, sensorSource: AccumulatingSensorSource?, location: Location) {
            firstReceivedTime = currentTime
            receivedCount = 1
            sensorSource?.getLocationListener()?.onLocationChanged(location)
        }

        /**
         * Order matters: the cancelled intent is used to remove the old registration, and then a
         * newly created intent is registered. That registration resets receivedCount to 0, so the
         * next fix is delivered at once.
         */
        private fun clearRequests(context: Context) {
            logger.info { decodeXor("", 61090 - TextUtils.lastIndexOf("", '0', 0), -7261738275406335521L).intern() }
            val pendingIntent = getPendingIntent(context)
            pendingIntent.cancel()
            val fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(context)
            val locationRequest = locationRequest()
            removeUpdates(fusedLocationProviderClient, pendingIntent)
            requestUpdates(fusedLocationProviderClient, locationRequest, getPendingIntent(context))
        }

        private fun locationRequest(): LocationRequest {
            val locationRequest = LocationRequest.create()
            locationRequest.priority = priority
            val currentActivity: Activity? = JedAIApiWrapperThreadSafe.getInstance().currentActivity
            // Activity type 4 selects the activity interval; any other type, or no current
            // activity, selects the default.
            val interval =
                if (currentActivity != null && currentActivity.activityType == 4)
                    LocationIntervalConfig.getInstance().getActivityInterval() else
                        LocationIntervalConfig.getInstance().getDefaultInterval()
            locationRequest.interval = interval
            // With the fastest interval equal to the interval, fixes are not requested faster than
            // the chosen rate. A displacement of 0 means updates do not wait for movement.
            locationRequest.fastestInterval = interval
            locationRequest.smallestDisplacement = 0f
            return locationRequest
        }

        // shifts, rotates and optionally reverses the characters of an encoded string
        private fun decodeRotated(
            offset: Int,
            reverse: Boolean,
            length: Int,
            rotation: Int,
            s: String?,
        ): String {
            // A null input throws here, and the input must hold at least length characters.
            val chars = s!!.toCharArray()
            // The loop index and temporaries are shared fields of IntCounters, so the lock keeps
            // concurrent callers from overwriting each other's state.
            synchronized(IntCounters.LOCK) {
                var chars2 =
                    CharArray(length)
                IntCounters.index = 0
                while (IntCounters.index < length) {
                    IntCounters.current = chars[IntCounters.index].code
                    chars2[IntCounters.index] = (IntCounters.current + offset).toChar()
                    // Each character becomes its code plus offset minus 29, truncated to 16 bits
                    // by toChar.
                    chars2[IntCounters.index] = (chars2[IntCounters.index].code - 29).toChar()
                    IntCounters.index++
                }
                // Rotates left by rotation, so "abcde" with rotation 2 becomes "cdeab"; rotation
                // must not exceed length or the copies go out of range.
                if (rotation > 0) {
                    IntCounters.shift = rotation
                    val chars3 = CharArray(length)
                    System.arraycopy(chars2, 0, chars3, 0, length)
                    System.arraycopy(
                        chars3,
                        0,
                        chars2,
                        chars2.size - IntCounters.shift,
                        IntCounters.shift
                    )
                    System.arraycopy(
                        chars3,
                        IntCounters.shift,
                        chars2,
                        0,
                        chars2.size - IntCounters.shift
                    )
                }
                // Reversing happens after rotating, so "cdeab" becomes "baedc".
                if (reverse) {
                    val chars4 = CharArray(length)
                    IntCounters.index = 0
                    while (IntCounters.index < length) {
                        chars4[IntCounters.index] =
                            chars2[chars2.size - IntCounters.index - 1]
                        IntCounters.index++
                    }
                    chars2 = chars4
                }
                return String(chars2)
            }
        }

        // xors every character with its position times the secret and with the key
        private fun decodeXor(
            s: String?,
            secret: Int,
            xorKey: Long,
        ): String {
            // The output has the same length as the input; an empty input returns an empty string
            // without using the key.
            val chars = s!!.toCharArray()
            synchronized(IntConstants.LOCK) {
                IntConstants.multiplier = secret
                val chars2 = CharArray(chars.size)
                IntConstants.index = 0
                while (IntConstants.index < chars.size) {
                    // Infix xor binds looser than multiplication and groups left to right, so each
                    // code is xored with multiplier*index and then with the low 32 bits of the
                    // key. toChar keeps the low 16 bits. At index 0 only the key applies.
                    chars2[IntConstants.index] = (chars[IntConstants.index].code xor IntConstants.multiplier * IntConstants.index xor xorKey.toInt()).toChar()
                    IntConstants.index++
                }
                return String(chars2)
            }
        }

        // decodes pairs of ints as 64-bit blocks in 16 Feistel rounds
        private fun decodeBlocks(data: IntArray, length: Int): String {
            synchronized(IntTables.LOCK) {
                val block = CharArray(4)
                // The input needs an even number of ints, each pair yielding four output chars.
                // The key array needs at least 18 entries, since rounds use keys 0 to 15 and the
                // final step uses 16 and 17.
                val chars = CharArray(data.size shl 1)
                // Working on a clone leaves blockKeys itself untouched, whatever IntTables.reverse
                // does to the array.
                val keys = blockKeys.clone()
                IntTables.index = 0
                while (IntTables.index < data.size) {
                    val i = IntTables.index
                    block[0] = (data[i] shr 16).toChar()
                    block[1] = data[i].toChar()
                    block[2] = (data[i + 1] shr 16).toChar()
                    block[3] = data[i + 1].toChar()
                    // Splitting each int into two chars and joining them again rebuilds the
                    // original 32-bit halves.
                    IntTables.left = (block[0].code shl 16) + block[1].code
                    IntTables.right = (block[2].code shl 16) + block[3].code
                    // The keys are reversed before the rounds and again after them, so every block
                    // starts from the same key order.
                    IntTables.reverse(keys)
                    for (round in 0 until 16) {
                        IntTables.left = IntTables.left xor keys[round]
                        IntTables.right = IntTables.feistel(IntTables.left) xor IntTables.right
                        val left = IntTables.left
                        IntTables.left = IntTables.right
                        IntTables.right = left
                    }
                    // Swapping back the halves after the last round and xoring in keys 16 and 17
                    // finishes the block.
                    val swapped = IntTables.left
                    IntTables.left = IntTables.right
                    IntTables.right = swapped xor keys[16]
                    IntTables.left = IntTables.left xor keys[17]
                    block[0] = (IntTables.left ushr 16).toChar()
                    block[1] = IntTables.left.toChar()
                    block[2] = (IntTables.right ushr 16).toChar()
                    block[3] = IntTables.right.toChar()
                    IntTables.reverse(keys)
                    val index = IntTables.index
                    chars[index shl 1] = block[0]
                    chars[(index shl 1) + 1] = block[1]
                    chars[(index shl 1) + 2] = block[2]
                    chars[(index shl 1) + 3] = block[3]
                    // The index steps over two ints per block, and index shl 1 places each block's
                    // four chars at positions 2*index to 2*index+3.
                    IntTables.index = index + 2
                }
                // Only the first length chars are returned, which drops any padding in the last
                // block.
                return String(chars, 0, length)
            }
        }

        private const val receiveStartMessage = "receiveStartMessage"

        fun getPendingIntent(context: Context): PendingIntent {
            val pendingIntent = createPendingIntent(context)
            return pendingIntent
        }

        private fun createPendingIntent(context: Context): PendingIntent {
            val intent = Intent(context, FusedLocationBroadcastReceiver::class.java)
            // The explicit target means only this receiver gets the broadcast, and the action is
            // what handleIntent compares against.
            intent.action = decodeXor("", 38449, 5756438485716485784L).intern()
            // The fixed request code and FLAG_CANCEL_CURRENT make each call cancel any matching
            // earlier PendingIntent before creating a new one, so a previously returned instance
            // stops working.
            val broadcast = PendingIntent.getBroadcast(
                context,
                261210626,
                intent,
                getPendingIntentFlags(PendingIntent.FLAG_CANCEL_CURRENT)
            )
            return broadcast
        }

        fun removeUpdates(
            fusedLocationProviderClient: FusedLocationProviderClient,
            pendingIntent: PendingIntent,
        ) {
            removeLocationUpdates(fusedLocationProviderClient, pendingIntent)
        }

        private fun removeLocationUpdates(
            fusedLocationProviderClient: FusedLocationProviderClient,
            pendingIntent: PendingIntent,
        ) {
            logger.fine { decodeBlocks(intArrayOf(), 35 - (ViewConfiguration.getTouchSlop() shr 8)).intern() }
            FusedLocationUpdates.removeUpdates(fusedLocationProviderClient, pendingIntent)
        }

        fun requestUpdates(
            fusedLocationProviderClient: FusedLocationProviderClient,
            locationRequest: LocationRequest,
            pendingIntent: PendingIntent,
        ) {
            requestLocationUpdates(fusedLocationProviderClient, locationRequest, pendingIntent)
        }

        private fun requestLocationUpdates(
            fusedLocationProviderClient: FusedLocationProviderClient,
            locationRequest: LocationRequest,
            pendingIntent: PendingIntent,
        ) {
            logger.fine { "${locationRequest.interval}${locationRequest.smallestDisplacement}${locationRequest.priority}" }
            // Clearing the counter on every registration makes the first fix after a new request
            // always deliverable.
            receivedCount = 0
            priority = locationRequest.priority
            FusedLocationUpdates.requestUpdates(
                fusedLocationProviderClient,
                locationRequest,
                pendingIntent
            )
        }

        fun requestUpdates(
            context: Context,
            fusedLocationProviderClient: FusedLocationProviderClient,
            locationRequest: LocationRequest,
        ) {
            // Both context-taking overloads build a new PendingIntent for each call instead of
            // taking one from the caller.
            requestLocationUpdates(fusedLocationProviderClient, locationRequest, createPendingIntent(context))
        }

        fun removeUpdates(
            context: Context,
            fusedLocationProviderClient: FusedLocationProviderClient,
        ) {
            removeLocationUpdates(fusedLocationProviderClient, createPendingIntent(context))
        }
    }
}
