/*
 * Registers and removes activity-transition updates on an ActivityRecognitionClient by looking up
 * the client's public methods reflectively, using method names decoded at runtime from the encoded
 * data held in the companion. Both public operations pass their work as a block to
 * TaskDispatcher.dispatch; that block calls requestTransition or removalTask, which build the
 * name, invoke the method and cast its result to Task<Void>. The companion's counters are shared
 * by every instance and are advanced modulo 128 on each call, with some parity outcomes leading to
 * a thrown NullPointerException.
 */
package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import android.os.Process
import android.os.SystemClock
import android.view.ViewConfiguration
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.tasks.Task
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Instances carry no fields of their own, so a fresh instance per call, as the companion helpers
 * create, behaves the same as a reused one.
 */
internal class ActivityTransitionRequests : TransitionUpdatesApi {

    override fun requestActivityTransitionUpdates(
        client: ActivityRecognitionClient?,
        request: ActivityTransitionRequest,
        intent: PendingIntent?
    ): Task<Void>? = TaskDispatcher.dispatch {
        // From the initial state counterB = 1, this gives 86, which is even, so the plain branch
        // runs; requestTransition then sets counterB to 29 and counterA to 94.
        counterA = (counterB + 85) % 128
        if (counterA % 2 != 0){
            requestTransition(intent, client, request)
            throw NullPointerException()
        } else requestTransition(intent, client, request)
    }.also {
        // With versionB at 0, versionA becomes 117, which is odd, so the returned task is passed
        // through.
        versionA = (versionB + 117) % 128
        if (versionA % 2 == 0) {
            throw NullPointerException()
        }
    }

    override fun removeActivityTransitionUpdates(
        client: ActivityRecognitionClient?,
        intent: PendingIntent?
    ): Task<Void>? = TaskDispatcher.dispatch {
        // With removeCounter at 1, this gives 34, which is even, so the single-call path below is
        // taken.
        removeVersion = (removeCounter + 33) % 128
        if (removeVersion % 2 != 0){
            removalTask(intent,client)
            throw NullPointerException()
        }
        // After removalTask has set removeVersion to 74, removeCounter becomes (74 + 81) % 128 =
        // 27.
        removalTask(intent,client).also { removeCounter = (removeVersion + 81) % 128 }
    }.also {
        // Initially versionA is 1, giving 34; after a request call has set it to 117, this gives
        // 22.
        versionB = (versionA + 33) % 128
    }

    /**
     * Decodes [length] characters of [removeTable] starting at [code], keyed by [sacred].
     */
    private fun decodeChars(code: Int, sacred: Char, length: Int): String {
        // SyncLocks.index is a shared cursor, so the lock keeps concurrent decodes from advancing
        // each other's position.
        synchronized(SyncLocks.lock) {
            val arr = CharArray(length)
            SyncLocks.index = 0
            while (SyncLocks.index < length) {
                // The Long result is narrowed to Int and then to Char, so only the low 16 bits of
                // the xor survive.
                arr[SyncLocks.index] = ((removeTable[code + SyncLocks.index].code.toLong() xor (SyncLocks.index * removeKey) xor sacred.code.toLong()).toInt()).toChar()
                ++SyncLocks.index
            }
            return String(arr)
        }
    }

    /**
     * Decodes the string two characters at a time with a 16-round TEA-style cipher
     * and keeps the first [length] characters.
     */
    private fun decodeTwo(s: String, length: Int): String {
        val chars = s.toCharArray()
        synchronized(IntFlags.lock) {
            val encodedChars = CharArray(chars.size)
            IntFlags.index = 0
            val tmp = CharArray(2)
            // Characters are consumed in pairs and index + 1 is read, so the input is expected to
            // have an even length.
            while (IntFlags.index < chars.size) {
                tmp[0] = chars[IntFlags.index]
                tmp[1] = chars[IntFlags.index + 1]
                // Delta starts at 0xE370 and falls by 0x9E37 after each of the 16 rounds, with
                // Char arithmetic wrapping to 16 bits.
                var delta = 0xE370
                for (j in 0..15) {
                    tmp[1] = (
                            tmp[1].code - (
                                    (tmp[0].code shl 4) + charC.code
                                        xor (tmp[0].code + delta) xor (tmp[0].code ushr 5) + charA.code
                                    )
                            ).toChar()
                    tmp[0] = (
                            tmp[0].code - (
                                    (tmp[1].code shl 4) + charD.code
                                        xor (tmp[1].code + delta) xor (tmp[1].code ushr 5) + charB.code
                                    )
                            ).toChar()
                    delta -= 0x9E37
                }
                encodedChars[IntFlags.index] = tmp[0]
                encodedChars[IntFlags.index + 1] = tmp[1]
                IntFlags.index += 2
            }
            // Output past the requested length is discarded.
            return String(encodedChars, 0, length)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun requestTransition(intent: PendingIntent?, client: ActivityRecognitionClient?, request: ActivityTransitionRequest): Task<Void>? {
        // Starting from counterA = 86, this gives 157 % 128 = 29, which is odd, so execution
        // continues.
        counterB =
            (counterA + 71) % 128
        if (counterB % 2 == 0) {
            throw NullPointerException()
        }
        var task: Task<Void>? =
            null
        // A null intent or client skips the lookup entirely, and the method returns null.
        if (null != intent) {
            if (client != null) {
                // Class.getMethod finds only public methods and throws NoSuchMethodException when
                // no match exists, rather than returning null.
                val reqTransition: Method? = client
                    .javaClass
                    .getMethod(
                        decodeTwo("", 32 - (ViewConfiguration.getWindowTouchSlop() shr 8))
                        .intern(),
                        ActivityTransitionRequest::class.java,
                        PendingIntent::class.java
                    )
                if (reqTransition != null) {
                    counterA = (counterB + 65) % 128
                    // The cast is unchecked, so a result of another type surfaces only where the
                    // Task is used.
                    task = (reqTransition.invoke(client, request,
                        intent)) as Task<Void>?
                }
            }
        }
        return task
    }

    @Suppress("UNCHECKED_CAST")
    private fun removalTask(intent: PendingIntent?, client: ActivityRecognitionClient?): Task<Void>? {
        var task: Task<Void>? = null
        if (null != intent) {
            removeVersion = (removeCounter + 69) % 128
            if (null != client) {
                val c = client.javaClass
                removeVersion = (removeCounter + 73) % 128
                // The lookup matches a public method that takes a single PendingIntent.
                val m: Method? = c.getMethod(
                    decodeChars(
                        1 - SystemClock.uptimeMillis().sign,
                        (28781 - (Process.myPid() shr 22)).toChar(),
                        31 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    ).intern(),
                    PendingIntent::class.java
                )
                if (null != m) {
                    task = m.invoke(client, intent) as Task<Void>?
                }
            }
        }
        return task
    }

    companion object {
        /**
         * Each helper builds a new instance, but the counters it advances live in this companion
         * and are shared across all callers.
         */
        @JvmStatic
        fun requestUpdates(client: ActivityRecognitionClient, request: ActivityTransitionRequest, intent: PendingIntent?) =
            ActivityTransitionRequests().requestActivityTransitionUpdates(client, request, intent)

        @JvmStatic
        fun removeUpdates(client: ActivityRecognitionClient, intent: PendingIntent?) =
            ActivityTransitionRequests().removeActivityTransitionUpdates(client, intent)

        private var versionA = 1
        private var versionB = 0

        /**
         * removeKey is multiplied by the character index in decodeChars, so each position gets a
         * different mask.
         */
        private var removeKey: Long = 5955748658490028576
        private var removeCounter = 1
        private var removeVersion = 0
        private var removeTable = charArrayOf()

        /**
         * These four characters are the round constants that decodeTwo adds during its
         * shift-and-xor steps.
         */
        private var charA = '\u929f'
        private var charB = '\u79c4'
        private var counterA = 0
        private var charC = '\u444d'
        private var charD = '\u8d8b'
        private var counterB = 1
    }
}
