/*
 * Requests a single current location from the fused location client inside a JedAITask and passes
 * the result to a BufferedSensorSource. activate starts the task once the base class accepts the
 * source. The task's worker asks for one location at the configured request priority, blocks until
 * the result arrives, hands that location (or null) to the buffered source's location listener,
 * then stops the task. deactivate stops the task and cancels any pending request through a
 * CancellationTokenSource that is replaced after each cancel. The active flag is shared by these
 * calls and the worker, which clears it after each fetch, so each activate yields at most one
 * fetch.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.location.Location
import android.media.AudioTrack
import android.os.Handler
import android.view.KeyEvent
import android.widget.ExpandableListView
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.JedAITask
import com.fenronor.jedai.core.service.JedAITaskWork
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Tasks

class LocationFetcher(
        context: Context,
        deviceProperties: DeviceProperties,
        private val bufferedSource : BufferedSensorSource,
        private val task: JedAITask,
        handler: Handler?
) :
        BaseLocationSource(context, deviceProperties) {
    private val logger: JedAILogger = JedAILogger.getLogger(LocationFetcher::class.java.name)
    /**
     * Set by activate and cleared by deactivate, setActive or the worker's own finish path;
     * deactivate reads it to decide whether there is anything to stop.
     */
    private var active: Boolean = false
    /**
     * Replaced in deactivate after cancel, because a cancelled token stays cancelled and would
     * make every later request fail at once.
     */
    private var cancellationSource = CancellationTokenSource()
    /**
     * Work handed to task.init; doWork runs whenever the task is started by activate.
     */
    private val worker =
            object : JedAITaskWork {
                // Computed once per worker and interned, so getName hands back the same string
                // instance on every call.
                private val taskName: String = keyedCipherText("", 1 - KeyEvent.normalizeMetaState(0)).intern()

                // Decrypts an obfuscated string constant.
                private fun keyedCipherText(encrypted: String?, seed: Int): String {
                    val source = encrypted?.toCharArray()
                    // The expansion and the position and round counters live on KeyedStringCipher,
                    // so the shared lock keeps concurrent callers from corrupting each other's
                    // loop state.
                    return synchronized(KeyedStringCipher.lock) {
                        val expanded = KeyedStringCipher.expand(WORK_CIPHER_KEY, source, seed)
                        // The first four characters of the expanded array act only as the
                        // repeating mask for the rest and are dropped from the output.
                        KeyedStringCipher.position = 4
                        while (KeyedStringCipher.position < expanded.size) {
                            KeyedStringCipher.round = KeyedStringCipher.position - 4
                            val current = KeyedStringCipher.position
                            // Each character is XORed with one of the first four (index % 4) and
                            // with round times the key, where round counts from 0; at position 9,
                            // for example, the mask character is expanded[1] and round is 5.
                            expanded[current] = ((expanded[current].code xor expanded[current % 4].code).toLong()
                                    xor KeyedStringCipher.round * WORK_CIPHER_KEY).toInt().toChar()
                            KeyedStringCipher.position++
                        }
                        String(expanded, 4, expanded.size - 4)
                    }
                }

                override fun getName(): String = taskName

                override fun doWork() {
                    getLogger().info("About to ${getName()}")
                    // With no fused client nothing happens and the task is not stopped here.
                    fusedLocationClient?.let {
                        // A missing request returns before task.stop, leaving the task and the
                        // active flag as they were.
                        val request = locationRequest ?: return
                        try {
                            getLogger().info("About to ${getName()}")
                            val currentLocation = it.getCurrentLocation(
                                request.priority, cancellationSource.token
                            )
                            getLogger().fine { "${getName()} current location requested" }
                            var location : Location? = null
                            try {
                                // Blocks the worker thread until the request completes; a
                                // cancelled or failed request throws and is caught just below.
                                location = Tasks.await(currentLocation)
                                if (location != null) {
                                    getLogger().fine { "${getName()} is successful. Location = $location" }
                                } else {
                                    getLogger().warning { "${getName()} is completed but location is null" }
                                }
                            } catch (e: Throwable) {
                                getLogger().error(e, "${getName()} failed")
                            } finally {
                                // Runs on success, null result and exception alike, so the
                                // buffered source always receives exactly one callback per fetch,
                                // null when no location was obtained.
                                bufferedSource.getLocationListener().onLocationChanged(location)
                                task.stop()
                                active = false
                            }
                        } catch (e: Throwable) {
                            // Reached when getCurrentLocation itself throws, before any result
                            // exists, so the listener gets null and the task is torn down the same
                            // way as in the finally block.
                            getLogger().info("${e.message} getCurrentLocation is failed")
                            bufferedSource.getLocationListener().onLocationChanged(null)
                            task.stop()
                            active = false
                        }
                    }
                }
            }

    init {
        // The task is bound to the worker here, before any activate call can start it.
        task.init(
                worker,
                JedAIApiWrapperThreadSafe.hasForegroundNotification(),
                60000L,
                handler
        )
    }

    override fun getLogger(): JedAILogger = logger

    override fun getName(): String {
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val maxVolume = AudioTrack.getMaxVolume()
        return pairedCipherText(
                "",
                24 - packedPositionForChild.compareTo(0L),
                (maxVolume.compareTo(0.0f) + 89).toByte()
        ).intern()
    }

    override fun isActive(): Boolean = active

    override fun setActive(active: Boolean) {
        this.active = active
    }

    /**
     * Returns false without starting the task when the base class rejects the source.
     */
    override fun activate(source: Distinguishable): Boolean {
        if (!super.activate(source)) return false
        // LocationMessageText is itself a () -> String, so it is passed as a function object in
        // the same way the other fine calls pass lambdas.
        getLogger().fine(LocationMessageText)
        task.start()
        active = true
        return true
    }

    override fun deactivate(): Boolean {
        if (!isActive()) {
            getLogger().info { "${getName()} is not active" }
            return false
        }
        task.stop()
        // Cancelling the token makes a blocked Tasks.await in doWork throw, which sends null to
        // the listener through the worker's finally path.
        cancellationSource.cancel()
        cancellationSource = CancellationTokenSource()
        getLogger().fine { "${getName()} is deactivated" }
        active = false
        return true
    }

    companion object {
        private const val WORK_CIPHER_KEY = 5502651200692716879L
        private val cipherTable = charArrayOf()
        private const val cipherWidth = '\u0006'

        // Decrypts an obfuscated string constant.
        private fun pairedCipherText(encrypted: String?, length: Int, shift: Byte): String {
            val source = encrypted?.toCharArray()
            // The pair counters and row and column values are fields on PairStringCipher, so the
            // lock serialises every use of them.
            return synchronized(PairStringCipher.lock) {
                val table = cipherTable
                val width = cipherWidth.code
                val result = CharArray(length)
                val pairedLength: Int
                // For an odd length the last character has no partner; it is only shifted down by
                // shift and kept out of the pair loop.
                if (length % 2 != 0) {
                    pairedLength = length - 1
                    result[pairedLength] = source!![pairedLength] - shift.toInt()
                } else {
                    pairedLength = length
                }
                var index = 0
                if (pairedLength > 1) {
                    PairStringCipher.position = 0
                    while (true) {
                        val position = PairStringCipher.position
                        if (position >= pairedLength) {
                            break
                        }
                        PairStringCipher.first = source!![position].code
                        PairStringCipher.second = source[PairStringCipher.position + 1].code
                        // A pair of identical characters is not looked up in the table; both are
                        // simply shifted down by shift.
                        if (PairStringCipher.first == PairStringCipher.second) {
                            result[PairStringCipher.position] = (PairStringCipher.first - shift).toChar()
                            result[PairStringCipher.position + 1] = (PairStringCipher.second - shift).toChar()
                        } else {
                            // Each code maps to a cell of a grid that is width columns wide; with
                            // width 6, code 14 gives row 2 and column 2.
                            PairStringCipher.firstRow = PairStringCipher.first / width
                            PairStringCipher.firstColumn = PairStringCipher.first % width
                            PairStringCipher.secondRow = PairStringCipher.second / width
                            PairStringCipher.secondColumn = PairStringCipher.second % width
                            if (PairStringCipher.firstColumn == PairStringCipher.secondColumn) {
                                // When both characters share a column, each moves up one row,
                                // wrapping: row 0 becomes (0 + 6 - 1) % 6 = 5.
                                PairStringCipher.firstRow = (PairStringCipher.firstRow + width - 1) % width
                                PairStringCipher.secondRow = (PairStringCipher.secondRow + width - 1) % width
                                val firstIndex = PairStringCipher.firstRow * width + PairStringCipher.firstColumn
                                val secondIndex = PairStringCipher.secondRow * width + PairStringCipher.secondColumn
                                val current = PairStringCipher.position
                                result[current] = table[firstIndex]
                                result[current + 1] = table[secondIndex]
                            } else if (PairStringCipher.firstRow == PairStringCipher.secondRow) {
                                // When both characters share a row, each moves one column left,
                                // wrapping the same way as rows do.
                                PairStringCipher.firstColumn = (PairStringCipher.firstColumn + width - 1) % width
                                PairStringCipher.secondColumn = (PairStringCipher.secondColumn + width - 1) % width
                                val firstIndex = PairStringCipher.firstRow * width + PairStringCipher.firstColumn
                                val secondIndex = PairStringCipher.secondRow * width + PairStringCipher.secondColumn
                                val current = PairStringCipher.position
                                result[current] = table[firstIndex]
                                result[current + 1] = table[secondIndex]
                            } else {
                                // Otherwise the two characters swap columns and keep their rows,
                                // taking the opposite corners of the rectangle they span.
                                val firstIndex = PairStringCipher.firstRow * width + PairStringCipher.secondColumn
                                val secondIndex = PairStringCipher.secondRow * width + PairStringCipher.firstColumn
                                val current = PairStringCipher.position
                                result[current] = table[firstIndex]
                                result[current + 1] = table[secondIndex]
                            }
                        }
                        PairStringCipher.position += 2
                    }
                }
                // A final pass XORs every output character, including the unpaired last one, with
                // the same fixed mask.
                while (index < length) {
                    result[index] = (result[index].code xor 0x359a).toChar()
                    index++
                }
                String(result)
            }
        }
    }
}
