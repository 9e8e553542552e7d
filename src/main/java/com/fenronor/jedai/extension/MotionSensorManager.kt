package com.fenronor.jedai.extension

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Samples the accelerometer, gyroscope and magnetometer while the motion sensors are enabled.
 * Each pulse turns the collected magnitudes into a motion level (DeviceMotionLevel: variance of
 * the acceleration magnitude, DeviceRotationLevel: mean rotation rate).
 */
object MotionSensorManager {
    lateinit var sensorManager: SensorManager
    var context: Context? = null

    private val acceleration = ArrayList<Float>()
    private val rotation = ArrayList<Float>()
    private var heading: Float? = null
    private var listening = false

    private fun magnitude(event: SensorEvent) =
        sqrt(event.values[0] * event.values[0] + event.values[1] * event.values[1] + event.values[2] * event.values[2])

    private abstract class Listener : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    @JvmField
    val primaryListener: SensorEventListener = object : Listener() {
        override fun onSensorChanged(event: SensorEvent) {
            synchronized(acceleration) { acceleration.add(magnitude(event)) }
        }
    }

    @JvmField
    val secondaryListener: SensorEventListener = object : Listener() {
        override fun onSensorChanged(event: SensorEvent) {
            synchronized(rotation) { rotation.add(magnitude(event)) }
        }
    }

    @JvmField
    val tertiaryListener: SensorEventListener = object : Listener() {
        override fun onSensorChanged(event: SensorEvent) {
            heading = Math.toDegrees(Math.atan2(event.values[1].toDouble(), event.values[0].toDouble())).toFloat()
        }
    }

    @JvmStatic
    fun startListening(context: Context) {
        if (listening) return
        this.context = context.applicationContext
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        listOf(
            Sensor.TYPE_ACCELEROMETER to primaryListener,
            Sensor.TYPE_GYROSCOPE to secondaryListener,
            Sensor.TYPE_MAGNETIC_FIELD to tertiaryListener
        ).forEach { (type, listener) ->
            sensorManager.getDefaultSensor(type)?.let { sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_NORMAL) }
        }
        listening = true
    }

    @JvmStatic
    fun stopListening() {
        if (!listening) return
        listOf(primaryListener, secondaryListener, tertiaryListener).forEach { sensorManager.unregisterListener(it) }
        listening = false
    }

    /** Publishes the motion levels of the samples since the last pulse and starts a new window. */
    @JvmStatic
    fun processReadings(context: Context) {
        val accel = synchronized(acceleration) { ArrayList(acceleration).also { acceleration.clear() } }
        val rot = synchronized(rotation) { ArrayList(rotation).also { rotation.clear() } }
        if (accel.isEmpty()) return
        val mean = accel.average()
        val variance = accel.sumOf { (it - mean) * (it - mean) } / accel.size
        DeepMs.getPreferences(context).edit()
            .putFloat("DeviceMotionLevel", variance.toFloat())
            .putFloat("DeviceRotationLevel", if (rot.isEmpty()) 0f else rot.average().toFloat())
            .putFloat("DeviceHeading", heading ?: -1f)
            .apply()
    }
}
