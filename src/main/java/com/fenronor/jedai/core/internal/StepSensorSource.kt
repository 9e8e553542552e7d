/*
 * Treats a step-counter data source as available only when the device has a default
 * TYPE_STEP_COUNTER sensor and, on Android Q and later, holds a permission whose name decode
 * builds at runtime. isAvailable looks up the sensor and caches it, so getStepSensor returns null
 * until isAvailable has run. Subclasses reach the sensor manager, the cached sensor and the clock
 * through the getters.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.view.ViewConfiguration
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.common.SystemTime

abstract class StepSensorSource(
    private val sensorManager: SensorManager,
    private val deviceProperties: DeviceProperties,
    private val systemTime: SystemTime
) : DataSource() {

    /**
     * Each isAvailable call overwrites this field; it stays null when the device reports no step
     * counter.
     */
    private var stepSensor: Sensor? = null

    fun getSensorManager(): SensorManager = sensorManager

    final override fun isAvailable(): Boolean {
        stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)
        // Below API 29 the permission check is skipped and treated as passed.
        val versionCheckPass = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) true else {
            deviceProperties.hasPermission(
                decode(
                    (ViewConfiguration.getTouchSlop() shr 8) + 200,
                    true,
                    Color.blue(0) + 39,
                    8 - (android.os.Process.myTid() shr 22),
                    ""
                ).intern()
            )
        }

        return stepSensor != null && versionCheckPass
    }

    fun getStepSensor(): Sensor? = stepSensor

    fun getSystemTime(): SystemTime = systemTime

    private companion object {
        private val charOffset: Int = 111

        /**
         * Decodes an obfuscated string literal: shifts each char, rotates the result
         * left by [rotation] and optionally reverses it.
         */
        private fun decode(offset: Int, reverse: Boolean, length: Int, rotation: Int, data: String): String {
            val dataChars = data.toCharArray()
            // ShiftDecodeState holds the loop index and scratch values that every caller shares,
            // so the whole decode runs under its lock to stop concurrent calls from overwriting
            // one another.
            synchronized(ShiftDecodeState.lock) {
                var result = CharArray(length)
                ShiftDecodeState.index = 0
                while (true) {
                    val index = ShiftDecodeState.index
                    if (index >= length) {
                        break
                    }
                    ShiftDecodeState.current = dataChars[index]
                    // Each output char is the input char plus offset minus charOffset, wrapping
                    // within the 16-bit char range; an input code of 300 with offset 200 gives 300
                    // + 200 - 111 = 389.
                    result[ShiftDecodeState.index] = ShiftDecodeState.current + offset
                    val position = ShiftDecodeState.index
                    result[position] = result[position] - charOffset
                    ShiftDecodeState.index = position + 1
                }
                // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes
                // cdeab, as the head copy lands at length - shift and the tail copy fills the
                // front.
                if (rotation > 0) {
                    ShiftDecodeState.shift = rotation
                    val copy = CharArray(length)
                    System.arraycopy(result, 0, copy, 0, length)
                    val shift = ShiftDecodeState.shift
                    System.arraycopy(copy, 0, result, length - shift, shift)
                    val remaining = ShiftDecodeState.shift
                    System.arraycopy(copy, remaining, result, 0, length - remaining)
                }
                // Reversal runs after the rotation, so the cdeab from the rotation example ends as
                // baedc.
                if (reverse) {
                    val reversed = CharArray(length)
                    ShiftDecodeState.index = 0
                    while (true) {
                        var index = ShiftDecodeState.index
                        if (index >= length) {
                            break
                        }
                        reversed[index] = result[length - index - 1]
                        index++
                        ShiftDecodeState.index = index
                    }
                    result = reversed
                }
                return String(result)
            }
        }
    }
}
