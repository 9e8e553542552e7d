// Stand-in for the (unserved) Mapbox Maps package com.mapbox.maps.viewannotation: Android views pinned
// to map points. The views are children of the MapView, moved whenever the camera or their size
// changes.
package com.mapbox.maps.viewannotation

import android.view.LayoutInflater
import android.view.View
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.ViewAnnotationAnchor
import com.mapbox.maps.ViewAnnotationOptions
import java.util.concurrent.CopyOnWriteArrayList

interface OnViewAnnotationUpdatedListener {
    fun onViewAnnotationPositionUpdated(view: View, leftTopCoordinate: ScreenCoordinate, width: Double, height: Double)
    fun onViewAnnotationVisibilityUpdated(view: View, visible: Boolean)
}

fun ViewAnnotationOptions.Builder.geometry(geometry: Geometry): ViewAnnotationOptions.Builder = annotatedGeometry(geometry)

class ViewAnnotationManager(private val mapView: MapView) {
    private val annotations = LinkedHashMap<View, ViewAnnotationOptions>()
    private val listeners = CopyOnWriteArrayList<OnViewAnnotationUpdatedListener>()

    init {
        mapView.mapboxMap.addOnCameraChangeListener { annotations.keys.toList().forEach(::position) }
    }

    fun addViewAnnotation(resId: Int, options: ViewAnnotationOptions): View {
        val view = LayoutInflater.from(mapView.context).inflate(resId, mapView, false)
        annotations[view] = options
        mapView.addView(view)
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> position(v) }
        return view
    }

    fun updateViewAnnotation(view: View, options: ViewAnnotationOptions) {
        val current = annotations[view] ?: return
        annotations[view] = current.merge(options)
        position(view)
    }

    fun getViewAnnotationOptions(view: View): ViewAnnotationOptions? = annotations[view]

    fun removeViewAnnotation(view: View): Boolean {
        if (annotations.remove(view) == null) return false
        mapView.removeView(view)
        return true
    }

    fun removeAllViewAnnotations() {
        annotations.keys.forEach(mapView::removeView)
        annotations.clear()
    }

    fun addOnViewAnnotationUpdatedListener(listener: OnViewAnnotationUpdatedListener) = listeners.add(listener)
    fun removeOnViewAnnotationUpdatedListener(listener: OnViewAnnotationUpdatedListener) = listeners.remove(listener)

    private fun position(view: View) {
        val options = annotations[view] ?: return
        val point = options.geometry as? Point ?: return
        val anchor = options.variableAnchors?.firstOrNull()
        val pixel = mapView.mapboxMap.pixelForCoordinate(point)
        val width = view.width.toDouble()
        val height = view.height.toDouble()
        val left = pixel.x - width / 2 + (anchor?.offsetX ?: 0.0)
        val top = pixel.y - (if (anchor?.anchor == ViewAnnotationAnchor.BOTTOM) height else height / 2) - (anchor?.offsetY ?: 0.0)
        view.translationX = left.toFloat()
        view.translationY = top.toFloat()
        listeners.forEach { it.onViewAnnotationPositionUpdated(view, ScreenCoordinate(left, top), width, height) }
    }
}
