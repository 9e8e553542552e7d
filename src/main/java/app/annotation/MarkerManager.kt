/*
 * Keeps Mapbox point annotations and their optional bubble views in step, and handles taps on
 * them. Each marker is stored under its point annotation id, so a tap on the annotation layer can
 * find its marker again. Bubbles start hidden. selectMarker shows one bubble at a time, and a tap
 * on empty map hides them all. The map click listeners are registered at construction and stay
 * until destroy is called.
 */
package app.annotation

import android.content.Context
import android.view.View
import app.mapmarker.LatLng
import app.mapmarker.MapController
import app.mapmarker.MapMarker
import app.mapmarker.Marker
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenCoordinate
import com.mapbox.maps.ViewAnnotationAnchorConfig
import com.mapbox.maps.ViewAnnotationOptions
import com.mapbox.maps.plugin.annotation.AnnotationConfig
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPointAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.mapbox.maps.plugin.annotation.generated.createPointAnnotationManager
import com.mapbox.maps.plugin.gestures.OnMapClickListener
import com.mapbox.maps.plugin.gestures.addOnMapClickListener
import com.mapbox.maps.plugin.gestures.removeOnMapClickListener
import com.mapbox.maps.viewannotation.OnViewAnnotationUpdatedListener

class MarkerManager(private val context: Context, private val mapView: MapView, private val mapContext: MapController) :
    OnPointAnnotationClickListener, OnMapClickListener {

    /**
     * Pairs a point annotation with its optional bubble view; getPosition reads the current
     * pointAnnotation each time rather than a position saved at creation.
     */
    inner class AnnotatedMarker(
        var pointAnnotation: PointAnnotation,
        val viewAnnotation: View?,
        private var anchorConfig: ViewAnnotationAnchorConfig?,
        private val markerTag: Any?,
        private val layerId: String
    ) : Marker {
        override fun getTag(): Any? = markerTag

        override fun getPosition(): LatLng {
            val position = pointAnnotation.point
            return LatLng(position.latitude(), position.longitude())
        }

        fun hasInfoWindow(): Boolean = viewAnnotation != null
    }

    private val viewAnnotationManager = mapView.viewAnnotationManager
    private val pointAnnotationManager = mapView.annotations.createPointAnnotationManager(
        AnnotationConfig(layerId = LAYER_ID))
    /**
     * Keyed by point annotation id, the only link from a tapped annotation back to its marker;
     * removeMarker and clear must keep it in step with the annotation manager.
     */
    private val markers = HashMap<String, AnnotatedMarker>()
    private var markerClickListener: MapController.OnMarkerClickListener? = null
    private var infoWindowClickListener: MapController.OnInfoWindowClickListener? = null

    init {
        // Both registrations last until destroy removes them.
        pointAnnotationManager.addClickListener(this)
        mapView.getMapboxMap().addOnMapClickListener(this)
    }

    /**
     * The bubble's click handler reads infoWindowClickListener when the tap happens, so a listener
     * set after adding still applies; hideMarker leaves the bubble unselected and INVISIBLE until
     * selectMarker shows it.
     */
    fun addMarker(marker: MapMarker): AnnotatedMarker {
        val pointAnnotation = marker.prepareAnnotationMarker(context, pointAnnotationManager, LAYER_ID)
        val bubbleView = marker.prepareViewAnnotation(viewAnnotationManager)
        val newMarker = AnnotatedMarker(pointAnnotation, bubbleView, marker.getAnchor(), marker.tag, LAYER_ID)
        markers[pointAnnotation.id] = newMarker
        if (newMarker.hasInfoWindow()) {
            bubbleView!!.setOnClickListener {
                infoWindowClickListener?.onInfoWindowClick(newMarker)
            }
        }
        hideMarker(newMarker)
        return newMarker
    }

    // Unregisters itself once the given view's position has been updated
    fun listenForViewUpdate(view: View) {
        // The listener takes no action on an update except removing itself once the given view's
        // position has been reported.
        mapView.viewAnnotationManager.addOnViewAnnotationUpdatedListener(object : OnViewAnnotationUpdatedListener {
            override fun onViewAnnotationPositionUpdated(
                updatedView: View,
                leftTopCoordinate: ScreenCoordinate,
                width: Double,
                height: Double
            ) {
                if (updatedView == view) {
                    mapView.viewAnnotationManager.removeOnViewAnnotationUpdatedListener(this)
                }
            }

            override fun onViewAnnotationVisibilityUpdated(updatedView: View, visible: Boolean) {
            }
        })
    }

    /**
     * Bubble click handlers are detached before the views are dropped, then the map is emptied so
     * later annotation taps find no entry.
     */
    fun clear() {
        markers.values.forEach {
            if (it.viewAnnotation != null) {
                it.viewAnnotation.setOnClickListener(null)
            }
        }
        mapView.viewAnnotationManager.removeAllViewAnnotations()
        pointAnnotationManager.deleteAll()
        markers.clear()
    }

    fun hideMarker(marker: AnnotatedMarker) {
        hideView(marker.viewAnnotation)
    }

    /**
     * Calling clear first deletes every annotation and bubble before the click callbacks are
     * unregistered.
     */
    fun destroy() {
        clear()
        pointAnnotationManager.removeClickListener(this)
        mapView.getMapboxMap().removeOnMapClickListener(this)
    }

    fun hideAllViews() {
        markers.values.forEach { hideView(it.viewAnnotation) }
    }

    /**
     * The selected flag is what isSelected reads back, while the visibility is what the user sees;
     * a null view is ignored.
     */
    fun hideView(view: View?) {
        view?.let {
            mapView.viewAnnotationManager.updateViewAnnotation(view, ViewAnnotationOptions.Builder().selected(false).build())
            view.visibility = View.INVISIBLE
        }
    }

    fun isSelected(marker: AnnotatedMarker): Boolean {
        if (marker.viewAnnotation == null) return false
        // Missing options count as not selected.
        return mapView.viewAnnotationManager.getViewAnnotationOptions(marker.viewAnnotation)?.selected == true
    }

    /**
     * Works as a toggle: tapping an already selected marker with hideIfSelected true hides its
     * bubble. Otherwise every bubble is hidden first, so only this one is left selected. A marker
     * without a bubble still hides the others.
     */
    fun selectMarker(marker: AnnotatedMarker, hideIfSelected: Boolean) {
        if (isSelected(marker)) {
            if(hideIfSelected) hideMarker(marker)
            return
        }
        hideAllViews()
        marker.viewAnnotation?.apply {
            mapView.viewAnnotationManager.updateViewAnnotation(this, ViewAnnotationOptions.Builder().selected(true).build())
            listenForViewUpdate(this)
            visibility = View.VISIBLE
        }
    }

    /**
     * Returns true, which consumes the tap even when the id is not in markers. The camera is moved
     * to the marker at the current zoom.
     */
    override fun onAnnotationClick(annotation: PointAnnotation): Boolean {
        markers[annotation.id]?.let {
            selectMarker(it, true)
            mapContext.animateCamera(it.getPosition(), mapContext.getCameraPosition().zoom.toFloat())
            markerClickListener?.onMarkerClick(it)
        }
        return true
    }

    /**
     * A tap on the map outside any annotation hides every bubble.
     */
    override fun onMapClick(point: Point): Boolean {
        hideAllViews()
        return true
    }

    /**
     * The bubble's click handler is not detached here, unlike in clear.
     */
    fun removeMarker(marker: AnnotatedMarker) {
        markers.remove(marker.pointAnnotation.id)
        pointAnnotationManager.delete(marker.pointAnnotation)
        if (marker.viewAnnotation != null) {
            mapView.viewAnnotationManager.removeViewAnnotation(marker.viewAnnotation)
        }
    }

    fun setOnInfoWindowClickListener(listener: MapController.OnInfoWindowClickListener?) {
        infoWindowClickListener = listener
    }

    fun setOnMarkerClickListener(listener: MapController.OnMarkerClickListener?) {
        markerClickListener = listener
    }

    companion object {
        private const val LAYER_ID = "annotation-layer"
    }

}
