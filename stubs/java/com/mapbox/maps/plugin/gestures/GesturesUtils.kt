// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.plugin.gestures: taps and drags on
// the MapView. A drag pans the camera unless a move listener consumes it.
@file:JvmName("GesturesUtils")

package com.mapbox.maps.plugin.gestures

import android.view.MotionEvent
import com.mapbox.android.gestures.AndroidGesturesManager
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.android.gestures.StandardGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings
import java.util.concurrent.CopyOnWriteArrayList

fun interface OnMapClickListener {
    /** True consumes the click, so later listeners do not get it. */
    fun onMapClick(point: Point): Boolean
}

interface OnMoveListener {
    fun onMoveBegin(detector: MoveGestureDetector)
    /** True consumes the move, so the map does not pan. */
    fun onMove(detector: MoveGestureDetector): Boolean
    fun onMoveEnd(detector: MoveGestureDetector)
}

class GesturesPlugin(private val mapView: MapView) {
    private val clickListeners = CopyOnWriteArrayList<OnMapClickListener>()
    private val moveListeners = CopyOnWriteArrayList<OnMoveListener>()
    var settings = GesturesSettings.Builder().build()
        private set

    private val manager = AndroidGesturesManager(mapView.context).apply {
        setMoveGestureListener(object : MoveGestureDetector.OnMoveGestureListener {
            override fun onMoveBegin(detector: MoveGestureDetector): Boolean {
                mapView.camera.notifyStarting("Maps-Gestures")
                moveListeners.forEach { it.onMoveBegin(detector) }
                return true
            }

            override fun onMove(detector: MoveGestureDetector, distanceX: Float, distanceY: Float): Boolean {
                if (moveListeners.any { it.onMove(detector) }) return true
                val map = mapView.mapboxMap
                val center = map.pixelForCoordinate(map.cameraState.center)
                map.setCamera(CameraOptions.Builder()
                    .center(map.coordinateForPixel(ScreenCoordinate(center.x + distanceX, center.y + distanceY)))
                    .build())
                return true
            }

            override fun onMoveEnd(detector: MoveGestureDetector, velocityX: Float, velocityY: Float) {
                moveListeners.forEach { it.onMoveEnd(detector) }
            }
        })
        setStandardGestureListener(object : StandardGestureDetector.SimpleStandardOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                val point = mapView.mapboxMap.coordinateForPixel(ScreenCoordinate(e.x.toDouble(), e.y.toDouble()))
                clickListeners.any { it.onMapClick(point) }
                return true
            }
        })
    }

    fun onTouchEvent(event: MotionEvent): Boolean = manager.onTouchEvent(event)

    fun updateSettings(block: GesturesSettings.Builder.() -> Unit) {
        settings = GesturesSettings.Builder(settings.rotateEnabled).apply(block).build()
    }

    fun addOnMapClickListener(listener: OnMapClickListener) = clickListeners.add(listener)
    fun removeOnMapClickListener(listener: OnMapClickListener) = clickListeners.remove(listener)
    fun addOnMoveListener(listener: OnMoveListener) = moveListeners.add(listener)
    fun removeOnMoveListener(listener: OnMoveListener) = moveListeners.remove(listener)
}

val MapView.gestures: GesturesPlugin
    get() = getPlugin("MAPBOX_GESTURES_PLUGIN_ID")!!

private val MapboxMap.gestures: GesturesPlugin
    get() = getPlugin("MAPBOX_GESTURES_PLUGIN_ID")!!

fun MapboxMap.addOnMapClickListener(listener: OnMapClickListener) { gestures.addOnMapClickListener(listener) }
fun MapboxMap.removeOnMapClickListener(listener: OnMapClickListener) { gestures.removeOnMapClickListener(listener) }
fun MapboxMap.addOnMoveListener(listener: OnMoveListener) { gestures.addOnMoveListener(listener) }
fun MapboxMap.removeOnMoveListener(listener: OnMoveListener) { gestures.removeOnMoveListener(listener) }
