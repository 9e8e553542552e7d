// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.animation: camera changes.
// Nothing is drawn, so a camera change is applied at once instead of being animated.
@file:JvmName("CameraAnimationsUtils")

package com.mapbox.maps.plugin.animation

import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import java.util.concurrent.CopyOnWriteArrayList

/** Told before each camera change by owner: "Maps-Gestures" for gestures, null for app calls. */
interface CameraAnimationsLifecycleListener {
    fun onAnimatorStarting(owner: String?)
}

class MapAnimationOptions private constructor(val duration: Long?) {
    class Builder {
        private var duration: Long? = null
        fun duration(duration: Long) = apply { this.duration = duration }
        fun build() = MapAnimationOptions(duration)
    }
}

class CameraAnimationsPlugin(private val mapboxMap: MapboxMap) {
    private val lifecycleListeners = CopyOnWriteArrayList<CameraAnimationsLifecycleListener>()

    fun addCameraAnimationsLifecycleListener(listener: CameraAnimationsLifecycleListener) {
        lifecycleListeners.add(listener)
    }

    fun notifyStarting(owner: String?) = lifecycleListeners.forEach { it.onAnimatorStarting(owner) }

    fun flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) {
        notifyStarting(null)
        mapboxMap.setCamera(cameraOptions)
    }
}

val MapView.camera: CameraAnimationsPlugin
    get() = getPlugin("MAPBOX_CAMERA_PLUGIN_ID")!!

@JvmOverloads
fun MapboxMap.flyTo(cameraOptions: CameraOptions, animationOptions: MapAnimationOptions? = null) =
    getPlugin<CameraAnimationsPlugin>("MAPBOX_CAMERA_PLUGIN_ID")!!.flyTo(cameraOptions, animationOptions)
