/*
 * Supplies the core dependencies: a time source, a handler and its thread, coroutine dispatchers,
 * shared preferences, and several service bindings that return the given implementation as its
 * interface. createTimeSource and provideHandler each choose between a live and a playback variant
 * from PlaybackConfig.isPlaybackMode. The names for the dispatchers, the thread and the
 * preferences are built at call time by two private decoders, which read keys and tables from the
 * companion object. Most providers also update the shared counterA and counterB fields in the
 * companion, so calls affect each other through that state.
 */
package com.fenronor.jedai.core.internal

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Handler
import android.os.HandlerThread
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fenronor.jedai.common.DevTools
import com.fenronor.jedai.common.playback.PlaybackConfig
import com.fenronor.jedai.core.common.CpuStatsProvider
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.common.SystemTime
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import javax.inject.Provider

class InternalProvidersModule {

    fun createDispatcher(handler: Handler): HandlerDispatcher {
        // Both counters are taken mod 128, so they stay in the range 0..127 after every update.
        counterB = (counterA + 9) % 128
        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        // The dispatcher name is decoded again on every call and then interned, so repeated calls
        // hand the same String instance to asCoroutineDispatcher.
        val dispatcher = handler.asCoroutineDispatcher(decodeTable(
            TextUtils.indexOf("", "", 0, 0) - 81,
            (ViewConfiguration.getScrollDefaultDelay() shr 16) - 265942344,
            (View.MeasureSpec.makeMeasureSpec(0, 0) + 57).toShort(),
            View.MeasureSpec.makeMeasureSpec(0, 0).toByte(),
            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) - 1624172520
        ).intern())
        counterA = (counterB + 117) % 128
        return dispatcher
    }

    /**
     * Returns the injected implementation typed as ReportService.
     */
    fun provideReportService(percentage: ReportServiceImpl): ReportService {
        counterB = (counterA + 103) % 128
        val next = counterB + 105
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return percentage
    }

    /**
     * Only the chosen Provider's get() runs, so the implementation for the other mode is not
     * obtained here.
     */
    fun createTimeSource(
        config: PlaybackConfig,
        realTime: Provider<RealSystemTime>,
        playbackTime: Provider<PlaybackSystemTime>
    ): SystemTime {
        if (config.isPlaybackMode) {
            counterB = (counterA + 117) % 128
            val time: SystemTime = playbackTime.get()
            val next = counterA + 35
            counterB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return time
        } else {
            val time: SystemTime = realTime.get()
            return time
        }
    }

    /**
     * In live mode a new HandlerThread is started and wrapped; in playback mode the injected
     * handler is used as given.
     */
    fun provideHandler(
        config: PlaybackConfig,
        handlerThread: Provider<HandlerThread>,
        playbackHandler: Provider<Handler>
    ): Handler {
        if (!config.isPlaybackMode) {
            val thread = handlerThread.get()
            // start() must come before getLooper(), because HandlerThread.getLooper() returns null
            // for a thread that is not alive, and the Handler could not be built on a null looper.
            thread.start()
            val handler = Handler(thread.getLooper())
            val next = counterB + 121
            counterA = next % 128
            if (next % 2 != 0) {
                val unused = 69 / 0
            }
            return handler
        } else {
            // The playback Provider must supply a non-null handler, or the !! throws
            // NullPointerException.
            val handler = playbackHandler.get()!!
            counterB = (counterA + 17) % 128
            return handler
        }
    }

    /**
     * Returns the injected implementation typed as DeviceProperties.
     */
    fun createDeviceProperties(configs: DevicePropertiesImpl): DeviceProperties {
        counterB = (counterA + 91) % 128
        counterA = (counterB + 9) % 128
        return configs
    }

    /**
     * The thread is returned unstarted, so whoever uses it must call start() before reading its
     * looper, as provideHandler does with the thread it receives.
     */
    fun createThread(): HandlerThread {
        val thread = HandlerThread(
            decodeString(
                TextUtils.indexOf("", '0', 0, 0) + 166, true,
                9 - KeyEvent.getModifierMetaStateMask().toByte(),
                View.combineMeasuredStates(0, 0) + 5, ""
            ).intern()
        )
        counterB = (counterA + 75) % 128
        return thread
    }

    fun createTracker(
        detector: VisitDetector2,
        tracker: VisitTracker,
        event: ActivityTransitionEvent,
        transition: ActivityTransition
    ): DevTools {
        // The four collaborators are passed to DevToolsImpl in the order they arrive.
        val id = DevToolsImpl(
            detector, tracker, event, transition
        )
        val next = counterA + 1
        counterB = next % 128
        if (next % 2 == 0) {
            val unused = 68 / 0
        }
        return id
    }

    fun getPreferences(
        preferencesModule: SharedPreferencesSource
    ): SharedPreferences {
        counterA = (counterB + 21) % 128
        // The preference file name comes from decodeTable and is interned before it is passed to
        // the source.
        val preferences: SharedPreferences = preferencesModule.getPreferences(decodeTable(
            TextUtils.indexOf("", "") - 81,
            Color.argb(0, 0, 0, 0) - 265942388,
            (120 - Color.blue(0)).toShort(),
            (ViewConfiguration.getMaximumFlingVelocity() shr 16).toByte(),
            TextUtils.lastIndexOf("", '0') - 1624172497
        ).intern())
        val next = counterB + 107
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return preferences
    }

    /**
     * Works like createDispatcher, but the dispatcher name comes from decodeString instead of
     * decodeTable.
     */
    fun getDispatcher(handler: Handler): HandlerDispatcher {
        counterB = (counterA + 23) % 128
        val dispatcher = handler.asCoroutineDispatcher(decodeString(
            KeyEvent.normalizeMetaState(0) + 165, true,
            (ViewConfiguration.getScrollBarSize() shr 8) + 10,
            TextUtils.getCapsMode("", 0, 0) + 5, ""
        ).intern())
        val next = counterB + 105
        counterA = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return dispatcher
    }

    /**
     * Decodes [source] by shifting each character, rotating the result by [rotation]
     * and reversing it when [reverse] is set.
     */
    private fun decodeString(offset: Int, reverse: Boolean, length: Int, rotation: Int, source: String?): String {
        // A null source leaves cs null, so the !! in the loop throws as soon as length is
        // positive.
        val cs: CharArray? = source?.toCharArray()
        var cs1: CharArray
        // The loop index and the current char are shared DecodeBuffer fields, so the whole decode
        // holds DecodeBuffer.lock to keep concurrent calls from moving each other's index.
        synchronized(DecodeBuffer.lock) {
            cs1 = CharArray(length)
            DecodeBuffer.versionB = 0
            while (DecodeBuffer.versionB < length) {
                cs1.also {
                    DecodeBuffer.currentChar = cs!![DecodeBuffer.versionB]
                    // Each output char is the source char plus offset, minus xorKey, wrapping at
                    // 16 bits; for example a code of 100 with offset 5 and xorKey 60 gives 45.
                    cs1[DecodeBuffer.versionB] = (DecodeBuffer.currentChar + offset).toChar()
                    cs1[DecodeBuffer.versionB] = (cs1[DecodeBuffer.versionB] - xorKey)
                    DecodeBuffer.versionB++
                }
            }
            // Rotates left by rotation places: "abcde" with rotation 2 becomes "cdeab". A rotation
            // larger than length gives a negative copy index and throws.
            if (rotation > 0) {
                DecodeBuffer.rotation = rotation
                val cs2 = CharArray(length)
                System.arraycopy(cs1, 0, cs2, 0, length)
                System.arraycopy(
                    cs2,
                    0,
                    cs1,
                    length - DecodeBuffer.rotation,
                    DecodeBuffer.rotation
                )
                System.arraycopy(
                    cs2,
                    DecodeBuffer.rotation,
                    cs1,
                    0,
                    length - DecodeBuffer.rotation
                )
            }
            // Copies the chars from the end into a new array, so "cdeab" becomes "baedc".
            if (reverse) {
                val cs2 = CharArray(length)
                DecodeBuffer.versionB = 0
                while (DecodeBuffer.versionB < length) {
                    cs2[DecodeBuffer.versionB] = cs1[length - DecodeBuffer.versionB - 1]
                    cs2.also { DecodeBuffer.versionB++ }
                }
                cs1 = cs2
            }
            return String(cs1)
        }
    }

    /**
     * Returns the injected implementation typed as CpuStatsProvider.
     */
    fun getCpuStatsProvider(stats: CpuStatsProviderImpl): CpuStatsProvider {
        counterA = (counterB + 115) % 128
        val next = counterA + 39
        counterB = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return stats
    }

    /**
     * Returns the injected implementation typed as StorageService.
     */
    fun provideStorageService(service: StorageServiceImpl): StorageService {
        counterB = (counterA + 67) % 128
        val next = counterB + 65
        counterA = next % 128
        if (next % 2 != 0) {
            val unused = 43 / 0
        }
        return service
    }

    /**
     * Decodes a string from the class tables, each character being derived from the previous one.
     */
    private fun decodeTable(
        lengthOffset: Int,
        firstChar: Int,
        shift: Short,
        mask: Byte,
        tableOffset: Int
    ): String {
        // The table cursor, key and previous char are shared DecodeState3 fields, so the decode
        // holds DecodeState3.lock for its whole run.
        synchronized(DecodeState3.lock) {
            val builder = StringBuilder()
            val base = versionB
            var length = lengthOffset + base
            var adjust = 0
            // A sum of -1 means the length is not given directly; adjust becomes 1 and the length
            // is read from the table at versionA + tableOffset, plus versionB.
            if (length == -1) {
                adjust = 1
            }
            if (adjust != 0) {
                val bs = byteArray
                // byteArray is read when it is non-null; otherwise shortArray must be present, or
                // the !! throws.
                length = if (bs != null) {
                    (bs[versionA + tableOffset] + base).toByte().toInt()
                } else {
                    (shortArray!![versionA + tableOffset] + base).toShort().toInt()
                }
            }
            // A length of zero or less skips decoding and yields an empty string.
            if (length > 0) {
                // Reading starts at tableOffset + versionA + length - 2 + adjust and moves
                // backwards, so table entries are used in reverse order.
                DecodeState3.index = tableOffset + length - 2 + versionA + adjust
                DecodeState3.key = mask
                // The first char comes only from firstChar plus keyOffset, without reading the
                // table.
                DecodeState3.current = (firstChar + keyOffset).toChar()
                builder.append(DecodeState3.current)
                DecodeState3.previous = DecodeState3.current
                DecodeState3.count = 1
                while (DecodeState3.count < length) {
                    val bs = byteArray
                    if (bs != null) {
                        val b = bs[DecodeState3.index--]
                        // Each later char is the previous code plus ((entry + shift), narrowed,
                        // xor mask); with a previous char of 65, an entry of 3, a shift of 2 and a
                        // mask of 1, this gives 65 + (5 xor 1) = 69.
                        DecodeState3.current =
                            (DecodeState3.previous.code + ((b + shift).toByte().toInt() xor DecodeState3.key.toInt())).toChar()
                    } else {
                        val s2 = shortArray!![DecodeState3.index--]
                        DecodeState3.current =
                            (DecodeState3.previous.code + ((s2 + shift).toShort().toInt() xor DecodeState3.key.toInt())).toChar()
                    }
                    builder.append(DecodeState3.current)
                    DecodeState3.previous = DecodeState3.current
                    DecodeState3.count++
                }
            }
            return builder.toString()
        }
    }

    companion object {
        /**
         * Added to firstChar to form the first char in decodeTable.
         */
        private var keyOffset = 265942453
        /**
         * Subtracted from every shifted char in decodeString.
         */
        private var xorKey = 60

        // Rolling counters; some of their states make the providers throw.
        private var counterA = 0
        private var counterB = 1

        /**
         * Read by decodeTable only when byteArray is null.
         */
        private var shortArray: ShortArray? = null
        private var byteArray: ByteArray? = byteArrayOf()
        /**
         * Added to every table index in decodeTable.
         */
        private var versionA = 1624172598
        /**
         * Added both to lengthOffset and to any length read from the table.
         */
        private var versionB = 80
    }
}
