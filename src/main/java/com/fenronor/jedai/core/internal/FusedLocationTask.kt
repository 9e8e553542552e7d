/*
 * Runs fused location updates as a repeating task. The constructor hands a work object to the
 * JedAITask. enable copies the interval and distance from LocationParams into the location request
 * and starts the task. Each doWork pass asks FusedLocationBroadcastReceiver to request updates
 * with the current client and request. isEnabled reverses this: it stops the task, removes the
 * updates and clears the active flag. The task name and the work name are rebuilt from encoded
 * tables by decodeString and TaskWorkStrings.decode, which share StringDecodeState under one lock.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.service.JedAITask
import com.fenronor.jedai.core.service.JedAITaskWork
import com.fenronor.jedai.core.service.broadcast.FusedLocationBroadcastReceiver
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe

class FusedLocationTask(
    context: Context,
    properties: DeviceProperties,
    handler: Handler,
    private val task: JedAITask
) : LocationTaskBase(context, properties) {

    companion object {
        // Counters that drive the branch checks in this class.
        private var opaqueState = 0
        private var opaqueCounter = 1

        /**
         * These offsets are added to the arguments of decodeString: lengthOffset to length,
         * charOffset to firstChar and indexOffset to start. Callers therefore pass values shifted
         * by their negatives.
         */
        private val charOffset = 31728715
        private val indexOffset = -1293120286
        private val lengthOffset = 70
        private val encodedBytes: ByteArray? = byteArrayOf()
        private val encodedShorts: ShortArray? = null

        // Decodes an obfuscated string from the encoded table and the given offsets.
        private fun decodeString(length: Int, firstChar: Int, addend: Short, key: Byte, start: Int): String {
            // After the first character, each character is the previous one plus the table entry.
            // The entry is first added to addend, narrowed to the table's element width and XORed
            // with key. The lock serializes use of the shared StringDecodeState fields.
            return synchronized(StringDecodeState.lock) {
                val builder = StringBuilder()
                val offset = lengthOffset
                var count = length + offset
                var adjust = 0
                // A count of exactly -1 means the real length is stored in the table at
                // indexOffset + start. For example, a length of -71 gives -71 + 70 = -1. In that
                // case adjust moves the reads one entry past the stored length.
                if (count == -1) {
                    adjust = 1
                }
                if (adjust != 0) {
                    val bytes = encodedBytes
                    count = if (bytes != null) {
                        (bytes[indexOffset + start] + offset).toByte().toInt()
                    } else {
                        (encodedShorts!![indexOffset + start] + offset).toShort().toInt()
                    }
                }
                // A count of zero or less returns an empty string without reading the table.
                if (count > 0) {
                    // index starts at the highest entry of the run and is post-decremented. As a
                    // result, count - 1 entries are read from high to low, ending at start +
                    // indexOffset + adjust.
                    StringDecodeState.index = start + count - 2 + indexOffset + adjust
                    StringDecodeState.key = key.toInt()
                    // The first character comes from firstChar + charOffset alone, not from the
                    // table.
                    StringDecodeState.current = (firstChar + charOffset).toChar()
                    builder.append(StringDecodeState.current)
                    StringDecodeState.previous = StringDecodeState.current
                    StringDecodeState.position = 1
                    while (StringDecodeState.position < count) {
                        val bytes = encodedBytes
                        if (bytes != null) {
                            val value = bytes[StringDecodeState.index--]
                            StringDecodeState.current = (StringDecodeState.previous.code +
                                    ((value + addend).toByte().toInt() xor StringDecodeState.key)).toChar()
                        } else {
                            val value = encodedShorts!![StringDecodeState.index--]
                            StringDecodeState.current = (StringDecodeState.previous.code +
                                    ((value + addend).toShort().toInt() xor StringDecodeState.key)).toChar()
                        }
                        builder.append(StringDecodeState.current)
                        StringDecodeState.previous = StringDecodeState.current
                        StringDecodeState.position++
                    }
                }
                builder.toString()
            }
        }
    }

    /**
     * This is the single logger returned by createDefaultLogger for every log call in this class.
     */
    private val logger = JedAILogger.getLogger(FusedLocationTask::class.java.name)

    /**
     * Handed to task.init in the init block. doWork returns quietly until both client and
     * locationRequest are non-null.
     */
    private val work = object : JedAITaskWork {
        // Computed once per task from ViewConfiguration values and the process id, then interned.
        // For a pid below 2^22, start plus TaskWorkStrings.indexOffset is 0.
        private val taskName: String = TaskWorkStrings.decode(
            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) - 33,
            1637581186 - (ViewConfiguration.getScrollBarSize() shr 8),
            (ViewConfiguration.getScrollDefaultDelay() shr 16).toShort(),
            (81 - TextUtils.indexOf("", '0')).toByte(),
            1075053849 - (android.os.Process.myPid() shr 22)
        ).intern()

        override fun doWork() {
            val locationClient = client ?: return
            val request = locationRequest ?: return
            // These steps use the TaskWorkStrings counters, which getName on this object also
            // updates.
            TaskWorkStrings.opaqueCounter = (TaskWorkStrings.opaqueState + 79) % 128
            FusedLocationBroadcastReceiver.requestUpdates(context, locationClient, request)
            val next = TaskWorkStrings.opaqueCounter + 53
            TaskWorkStrings.opaqueState = next % 128
            if (next % 2 != 0) {
                throw ArithmeticException("/ by zero")
            }
        }

        override fun getName(): String {
            val next = TaskWorkStrings.opaqueState + 117
            var reduced = next % 128
            TaskWorkStrings.opaqueCounter = reduced
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            val name = taskName
            reduced += 111
            TaskWorkStrings.opaqueState = reduced % 128
            return name
        }
    }

    /**
     * Set by enable and cleared by isEnabled. isEnabled reads it through isActive to decide
     * whether there is anything to stop.
     */
    private var active: Boolean = false

    override fun setActive(active: Boolean) {
        val state = opaqueState
        this.active = active
        opaqueCounter = (state + 111) % 128
    }

    override fun isActive(): Boolean {
        val state = opaqueState
        val result = active
        opaqueCounter = (state + 105) % 128
        return result
    }

    /**
     * The decodeString arguments come from platform calls on fixed inputs, plus the sign of
     * uptimeMillis. The name is therefore rebuilt and interned on every call rather than cached.
     */
    override fun getName(): String {
        opaqueState = (opaqueCounter + 41) % 128
        val length = -72 - ExpandableListView.getPackedPositionChild(0L)
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val firstChar = -31728646 - packedPositionForChild.compareTo(0L)
        val addend = (Color.red(0) - 49).toShort()
        val uptimeMillis = SystemClock.uptimeMillis()
        val pointLength = PointF.length(0.0f, 0.0f)
        // pointLength is mapped to -1, 0 or 1 by its sign and subtracted from the start offset.
        val name = decodeString(
            length, firstChar, addend, (uptimeMillis.compareTo(0L) + 114).toByte(),
            1293120352 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
        ).intern()
        val next = opaqueCounter + 109
        opaqueState = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return name
    }

    override fun createDefaultLogger(): JedAILogger {
        val state = (opaqueCounter + 99) % 128
        opaqueState = state
        val result = logger
        val next = state + 105
        opaqueCounter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * When inactive, this logs and returns false without changing anything. Otherwise it stops the
     * task, removes updates for the client, clears the active flag and returns true.
     */
    override fun isEnabled(): Boolean {
        if (!isActive()) {
            createDefaultLogger().info { "${getName()} is not active" }
            return false
        }
        // Stopping the task before removing updates keeps doWork, which requests updates, from
        // running after they are removed.
        task.stop()
        client?.let { FusedLocationBroadcastReceiver.removeUpdates(context, it) }
            ?: run {
                val next = opaqueState + 7
                opaqueCounter = next % 128
                if (next % 2 == 0) {
                    // FusedLocationStrings is passed as a () -> String supplier, so the message is
                    // built only when the logger asks for it.
                    createDefaultLogger().error(FusedLocationStrings)
                    throw ArithmeticException("/ by zero")
                } else {
                    createDefaultLogger().error(FusedLocationStrings)
                }
            }
        createDefaultLogger().fine { "${getName()} is deactivated" }
        setActive(false)
        opaqueCounter = (opaqueState + 73) % 128
        return true
    }

    /**
     * Returns false if the base enable fails or there is no locationRequest. params must be a
     * LocationParams; any other Params type fails the cast with ClassCastException.
     */
    override fun enable(params: Params): Boolean {
        opaqueState = (opaqueCounter + 65) % 128
        if (!super.enable(params)) {
            return false
        }
        val request = locationRequest
        if (request != null) {
            val locationParams = params as LocationParams
            request.apply {
                // interval and fastestInterval both receive the same LocationParams.interval(), so
                // updates are never requested faster than the chosen interval.
                interval = locationParams.interval()
                fastestInterval = locationParams.interval()
                smallestDisplacement = locationParams.distance()
            }
            // The task starts only after the request is filled, so the first doWork already uses
            // the new interval and distance.
            task.start()
            setActive(true)
            createDefaultLogger().fine { "${getName()} is activated with interval = ${request.interval}, distance = ${request.smallestDisplacement}, priority = ${request.priority}" }
            opaqueCounter = (opaqueState + 29) % 128
            return true
        }
        createDefaultLogger().error { "Fused Location Request is null" }
        return false
    }

    init {
        // Kotlin runs property initializers and init blocks in declaration order. Because this
        // block comes last, work and logger already exist when task.init receives them.
        task.init(work, JedAIApiWrapperThreadSafe.hasForegroundNotification(), 0L, handler)
    }
}

// Decoding table and branch counters used by the task work's name.
private object TaskWorkStrings {
    /**
     * These counters are public so that the work object in FusedLocationTask can step them in
     * doWork and getName.
     */
    var opaqueState = 0
    var opaqueCounter = 1

    /**
     * These play the same roles as the companion offsets in FusedLocationTask, with this table's
     * values.
     */
    private val charOffset = -1637581116
    private val indexOffset = -1075053849
    private val lengthOffset = 54
    private val encodedBytes: ByteArray? = byteArrayOf()
    private val encodedShorts: ShortArray? = null

    fun decode(length: Int, firstChar: Int, addend: Short, key: Byte, start: Int): String {
        // This uses the same algorithm as FusedLocationTask.decodeString, with this object's
        // offsets and table. Both take StringDecodeState.lock, so decoding from either place is
        // serialized.
        return synchronized(StringDecodeState.lock) {
            val builder = StringBuilder()
            val offset = lengthOffset
            var count = length + offset
            var adjust = 0
            if (count == -1) {
                adjust = 1
            }
            if (adjust != 0) {
                val bytes = encodedBytes
                count = if (bytes != null) {
                    (bytes[indexOffset + start] + offset).toByte().toInt()
                } else {
                    (encodedShorts!![indexOffset + start] + offset).toShort().toInt()
                }
            }
            if (count > 0) {
                StringDecodeState.index = start + count - 2 + indexOffset + adjust
                StringDecodeState.key = key.toInt()
                StringDecodeState.current = (firstChar + charOffset).toChar()
                builder.append(StringDecodeState.current)
                StringDecodeState.previous = StringDecodeState.current
                StringDecodeState.position = 1
                while (StringDecodeState.position < count) {
                    val bytes = encodedBytes
                    if (bytes != null) {
                        val value = bytes[StringDecodeState.index--]
                        StringDecodeState.current = (StringDecodeState.previous.code +
                                ((value + addend).toByte().toInt() xor StringDecodeState.key)).toChar()
                    } else {
                        val value = encodedShorts!![StringDecodeState.index--]
                        StringDecodeState.current = (StringDecodeState.previous.code +
                                ((value + addend).toShort().toInt() xor StringDecodeState.key)).toChar()
                    }
                    builder.append(StringDecodeState.current)
                    StringDecodeState.previous = StringDecodeState.current
                    StringDecodeState.position++
                }
            }
            builder.toString()
        }
    }
}
