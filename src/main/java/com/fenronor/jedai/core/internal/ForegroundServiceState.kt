/*
 * Holds a four-field query record and nests Dagger factories that wire SDK components. Start and
 * Finalization each pass the Entries from their provider to a ForegroundServiceManager method and
 * reject a null result through checkNotNullFromProvides. Stop pulls a value from each of six
 * providers to construct an Active. The companion reverses a 16-round block cipher over pairs of
 * chars, keeping its read index in the shared IntFlags.position under IntFlags.lock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.reporter.MetaDataGenerator
import com.fenronor.jedai.core.reporter.IReportFactory

/**
 * equals and hashCode come from all four fields; the three nullable ones compare equal when both
 * are null.
 */
internal data class ForegroundServiceState(
    val name: String,
    val timeFrame: String?,
    val index1: String?,
    val index2: String?,
) {
    /**
     * Prints under the QueryModel label rather than the class name, so logs show this record as
     * QueryModel.
     */
    override fun toString(): String {
        return "QueryModel(name=$name, timeFrame=$timeFrame, index1=$index1, index2=$index2)"
    }

    /** Built by ForegroundServiceState_Unavailable_Factory from the database it is given. */
    class Unavailable(private val database: DatabaseApi)

    /** The report factory ReportFactoryModule provides as an IReportFactory. */
    interface Idle : IReportFactory

    /**
     * Private constructor leaves create as the only way in; nothing is cached, so each get calls
     * the manager again with a fresh apiList.get().
     */
    class Start private constructor(
        private val manager: ForegroundServiceManager,
        private val apiList: dagger.internal.Provider<Entries>
    ) : dagger.internal.Factory<SdkStateListener> {
        override fun get(): SdkStateListener {
            // checkNotNullFromProvides throws a NullPointerException if the manager returns null,
            // instead of handing null to the graph.
            return dagger.internal.Preconditions.checkNotNullFromProvides(manager.provideSdkStateListener(apiList.get()))
        }

        companion object {
            @JvmStatic
            fun create(
                manager: ForegroundServiceManager,
                apiList: dagger.internal.Provider<Entries>
            ): Start {
                return Start(manager, apiList)
            }
        }
    }

    /**
     * Providers are resolved only inside get, so dependencies are fetched at the moment an Active
     * is requested.
     */
    class Stop private constructor(
        private val context:  dagger.internal.Provider<Context>,
        private val metaDataGenerator:  dagger.internal.Provider<MetaDataGenerator>,
        private val timeRangeCommons: dagger.internal.Provider<TimeRanges>,
        private val serviceStopper: dagger.internal.Provider<ServiceStopper>,
        private val batteryModeStateReceiver: dagger.internal.Provider<BatteryModeStateReceiver>,
        private val sdkStateListener: dagger.internal.Provider<SdkStateListener>
    ) : dagger.internal.Factory<Active> {
        /**
         * Each call builds a new Active; arguments must stay in the order of Active's constructor,
         * and providers are queried in that order.
         */
        override fun get() =  Active(
            context.get(),
            metaDataGenerator.get(),
            timeRangeCommons.get(),
            serviceStopper.get(),
            batteryModeStateReceiver.get(),
            sdkStateListener.get()
            )

        companion object {
            @JvmStatic
            fun create(
                context:  dagger.internal.Provider<Context>,
                metaDataGenerator:  dagger.internal.Provider<MetaDataGenerator>,
                timeRangeCommons: dagger.internal.Provider<TimeRanges>,
                serviceStopper: dagger.internal.Provider<ServiceStopper>,
                batteryModeStateReceiver: dagger.internal.Provider<BatteryModeStateReceiver>,
                sdkStateListener: dagger.internal.Provider<SdkStateListener>
            ): Stop {
                return Stop(
                    context,
                    metaDataGenerator,
                    timeRangeCommons,
                    serviceStopper,
                    batteryModeStateReceiver,
                    sdkStateListener
                )
            }
        }

    }

    /**
     * Mirrors Start, but asks the manager for an AlarmWakeupReceiver.Companion, again per call and
     * null-checked.
     */
    class Finalization private constructor(
        private val manager: ForegroundServiceManager,
        private val apiList: dagger.internal.Provider<Entries>
    ) : dagger.internal.Factory<AlarmWakeupReceiver.Companion> {
        override fun get(): AlarmWakeupReceiver.Companion {
            return dagger.internal.Preconditions.checkNotNullFromProvides(manager.provideAlarmWakeupReceiverCompanion(apiList.get()))
        }

        companion object {
            @JvmStatic
            fun create(
                manager: ForegroundServiceManager,
                apiList: dagger.internal.Provider<Entries>
            ): Finalization {
                return Finalization(manager, apiList)
            }
        }
    }

    companion object {
        /**
         * Initial round sum and four key halves read by decrypt; changing any of them changes the
         * output for every input.
         */
        private val SUM_START = 58224
        private val KEY_0 = '\udebd'
        private val KEY_1 = '\u770e'
        private val KEY_2 = '\u9e86'
        private val KEY_3 = '\u75bc'

        // Decrypts a string stored as pairs of chars, each pair a 16-round TEA-style block.
        private fun decrypt(encrypted: String?, length: Int): String {
            // A null input throws a NullPointerException here, before the lock is taken.
            val input = encrypted!!.toCharArray()
            // The read index lives in IntFlags rather than a local, so the lock keeps concurrent
            // calls from moving each other's position.
            synchronized(IntFlags.lock) {
                val output = CharArray(input.size)
                // Reset on every call, since the field keeps whatever value the previous call
                // left.
                IntFlags.position = 0
                val block = CharArray(2)
                // Reads two chars per pass, so the input length must be even or the read at
                // position + 1 goes out of bounds.
                while (IntFlags.position < input.size) {
                    block[0] = input[IntFlags.position]
                    block[1] = input[IntFlags.position + 1]
                    // The sum starts at SUM_START and drops by a fixed step each round, so the
                    // encryption rounds are undone in reverse order.
                    var sum = SUM_START
                    for (round in 0..15 step 1) {
                        val second = block[1].code
                        // Kotlin's named infix xor, shl and ushr bind looser than +, so this is
                        // ((b + sum) xor ((b shl 4) + key)) xor ((b ushr 5) + key); toChar keeps
                        // only the low 16 bits, so the subtraction wraps.
                        block[1] = (second - (block[0].code + sum xor (block[0].code shl 4) + KEY_2.code xor (block[0].code ushr 5) + KEY_3.code)).toChar()
                        // Must follow the line above, since the first half is undone with the
                        // second half's freshly restored value and KEY_0/KEY_1.
                        block[0] = (block[0].code - (block[1].code + sum xor (block[1].code shl 4) + KEY_0.code xor (block[1].code ushr 5) + KEY_1.code)).toChar()
                        sum -= 40503
                    }
                    output[IntFlags.position] = block[0]
                    output[IntFlags.position + 1] = block[1]
                    IntFlags.position += 2
                }
                // Only the first length chars are returned, dropping trailing pair padding; length
                // must not exceed the input size.
                return String(output, 0, length)
            }
        }
    }
}
