/*
 * Wraps a Mapbox MapView behind the app's MapController interface so callers can place markers and
 * polygons, move the camera, set overlay margins and switch a heatmap on or off. The constructor
 * tunes the map plugins, registers the controller as the map's location provider and creates the
 * polygon annotation manager; marker work goes to a MarkerManager that is created only once the
 * style has loaded. Polygon clicks, drag gestures and location updates arrive through Mapbox
 * callbacks and are passed on to the listener sets held here. Heatmap and navigation state come
 * from a lazily built RenlazaHelper whose LiveData is observed against this controller's
 * lifecycle. Callers should end with onDestroy, which detaches what the constructor attached.
 */
package app.annotation

import android.Manifest
import android.content.Context
import android.location.Location
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.config.MapBoxConfig
import app.mapmarker.CameraPosition
import app.mapmarker.DensityUtils
import app.mapmarker.LatLng
import app.mapmarker.LatLngBounds
import app.mapmarker.MapController
import app.mapmarker.MapController.OnCameraMoveStartedListener
import app.mapmarker.MapController.OnInfoWindowClickListener
import app.mapmarker.MapController.OnMarkerClickListener
import app.mapmarker.MapController.OnNavigationAvailableListener
import app.mapmarker.MapMarker
import app.mapmarker.Marker
import app.mapmarker.OnPolygonClickListener
import app.mapmarker.Polygon2
import app.mapmarker.PolygonOptions
import app.session.GallevexData
import app.ui.PermissionUtils
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.CameraState
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.flyTo
import com.mapbox.maps.plugin.annotation.annotations
import com.mapbox.maps.plugin.annotation.generated.OnPolygonAnnotationClickListener
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotation
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationManager
import com.mapbox.maps.plugin.annotation.generated.PolygonAnnotationOptions
import com.mapbox.maps.plugin.annotation.generated.createPolygonAnnotationManager
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.compass.generated.CompassSettings
import com.mapbox.maps.plugin.gestures.OnMoveListener
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.maps.plugin.locationcomponent.LocationProvider
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.maps.plugin.logo.generated.LogoSettings
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import com.mapbox.maps.plugin.scalebar.scalebar
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer
import com.renlaza.sdk.android.navigation.util.RenlazaHelper
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The controller is also its own LifecycleOwner, so LiveData observers registered with "this" stay
 * active only while the supplied lifecycle allows it.
 */
class RenlaZaMapController(context: Context,
                           mapView: MapView,
                           mapboxMap: MapboxMap,
                           style: Style,
                           fragment: Fragment?,
                           lifecycle: Lifecycle) : MapController, LifecycleOwner, LocationProvider {
    override val lifecycle: Lifecycle
    private val context: Context
    private val mapView: MapView
    private val style: Style
    private val fragment: Fragment?
    val activity: FragmentActivity?
        get() = fragment!!.activity
    private val mapboxMap: MapboxMap
    /**
     * Stays null until the style callback in init runs, so every marker method here, and
     * onDestroy, throws if it is called before the style has loaded.
     */
    private var markers: MarkerManager? = null
    private var navigationListener: OnNavigationAvailableListener? = null
    private var navHelper: RenlazaHelper? = null
    /**
     * Each heatmap layer the helper publishes is styled from MapBoxConfig before it is drawn, so a
     * new emission replaces the look of any earlier one.
     */
    private val heatmapLayerObserver: Observer<RenlazaHeatmapLayer> =
        object : Observer<RenlazaHeatmapLayer> {
            override fun onChanged(renlaZaHeatmapLayer: RenlazaHeatmapLayer) {
                renlaZaHeatmapLayer.setLayerStyle(MapBoxConfig.getHeatMapStyle(context))
                renlaZaHeatmapLayer.displayOnMap(mapboxMap)
            }
        }
    private val navigationAvailableObserver: Observer<Boolean> =
        Observer { available ->  notifyNavigationAvailable(available) }
    /**
     * LinkedHashSet calls listeners in the order they were added and skips adding the same
     * listener twice.
     */
    private val cameraMoveListeners: MutableSet<OnCameraMoveStartedListener> = LinkedHashSet()

    private val moveListener: OnMoveListener = object : OnMoveListener {
        override fun onMoveBegin(moveGestureDetector: MoveGestureDetector) {
        }

        // Runs on every step of a drag, not once per gesture, so listeners may hear
        // onCameraMoveStarted many times during one pan.
        override fun onMove(moveGestureDetector: MoveGestureDetector): Boolean {
            for (listener in cameraMoveListeners) {
                listener.onCameraMoveStarted(1)
            }
            // Returning false leaves the gesture unconsumed, so the map still pans.
            return false
        }

        override fun onMoveEnd(moveGestureDetector: MoveGestureDetector) {
        }
    }

    /**
     * Holds padding in pixels, built in Mapbox order top, left, bottom, right; every camera call
     * except the two bounds-based animateCamera overloads applies it.
     */
    private var edgeInsets: EdgeInsets
    /**
     * Maps a Mapbox annotation id to the wrapper returned by addPolygon; the click handler uses it
     * to hand callers their own Polygon2 objects.
     */
    private val polygonsById: HashMap<String, Polygon2> = HashMap()
    private val polygonManager: PolygonAnnotationManager
    private val polygonClickListeners: MutableSet<OnPolygonClickListener> = LinkedHashSet()
    private val polygonClickHandler: OnPolygonAnnotationClickListener =
        OnPolygonAnnotationClickListener { polygonAnnotation -> // check if we should notify one of our PolygonClickListeners
            val polygon: Polygon2? = polygonsById[polygonAnnotation.id]
            if (polygon != null) {
                for (listener in polygonClickListeners) {
                    listener.onPolygonClick(polygon)
                }
            }
            // Returning false leaves the click unconsumed by this listener.
            false
        }
    /**
     * A copy-on-write set lets a consumer register or unregister while onLocationChanged is
     * looping over the set.
     */
    private val locationConsumers = CopyOnWriteArraySet<LocationConsumer>()


    init {
        this.context = context
        this.mapView = mapView
        this.mapboxMap = mapboxMap
        this.style = style
        this.fragment = fragment
        this.lifecycle = lifecycle

        val annotations = mapView.annotations
        polygonManager = annotations.createPolygonAnnotationManager()
        polygonManager.addClickListener(polygonClickHandler)

        val scaleBarPlugin = mapView.scalebar
        scaleBarPlugin.updateSettings { hideScaleBar(this) }

        mapView.compass.updateSettings { hideCompass(this) }
        mapView.gestures.updateSettings { disableRotation(this) }
        mapView.gestures.addOnMoveListener(moveListener)

        // The callback fires once a style is loaded, and only then is the MarkerManager created.
        mapboxMap.getStyle { loadedStyle -> onStyleLoaded(loadedStyle) }
        val currentStyle: Style? = mapboxMap.getStyleDeprecated()
        // The synchronous style lookup must already return a style here, or the non-null assertion
        // throws during construction.
        setupLocationComponent(currentStyle!!)
        // Starts with zero padding until setLogoMargins supplies margins.
        edgeInsets = EdgeInsets(0.0, 0.0, 0.0, 0.0)
    }


    private fun onStyleLoaded(style: Style) {
        markers = MarkerManager(context, mapView, this)
    }

    private fun hideCompass(builder: CompassSettings.Builder) {
        builder.setEnabled(false)
    }

    private fun hideScaleBar(builder: ScaleBarSettings.Builder) {
        builder.setEnabled(false)
    }

    private fun disableRotation(builder: GesturesSettings.Builder) {
        builder.setRotateEnabled(false)
    }


    /**
     * Makes this controller the source of location fixes for the location plugin, so the puck
     * moves only when onLocationChanged is called here.
     */
    private fun setupLocationComponent(style: Style) {
        val plugin = mapView.location

        plugin.setLocationProvider(this)
        plugin.updateSettings {
            setEnabled(true)
            setLocationPuck(
                LocationPuck2D(
                    bearingImage = ImageHolder.from(R.drawable.mapbox_user_puck_icon),
                    // drawable resource for the puck shadow
                    shadowImage = ImageHolder.from(R.drawable.mapbox_user_puck_shadow)
                )
            )
        }
    }

    private fun notifyNavigationAvailable(available: Boolean) {
        navigationListener?.onNavigationAvailable(available)
    }

    /**
     * Removes the LiveData observers, gesture listener and polygon click handler added elsewhere
     * in this class; the helper's observers are removed only if a helper was created.
     */
    fun onDestroy() {
        if (navHelper != null) {
            navHelper!!.isNavigationAvailable.removeObserver(navigationAvailableObserver)
            navHelper!!.heatmapLayer.removeObserver(heatmapLayerObserver)
        }

        mapView.gestures.removeOnMoveListener(moveListener)
        polygonManager.removeClickListener(polygonClickHandler)
        markers!!.destroy()
        navigationListener = null
    }

    override fun registerLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.add(locationConsumer)
    }

    override fun unRegisterLocationConsumer(locationConsumer: LocationConsumer) {
        locationConsumers.remove(locationConsumer)
    }

    /**
     * Altitude is copied into the point only when the Location reports one; otherwise a
     * two-dimensional point is sent to every registered consumer.
     */
    override fun onLocationChanged(location: Location) {
        val point: Point = if (location.hasAltitude()) Point.fromLngLat(
            location.longitude, location.latitude,
            location.altitude
        ) else Point.fromLngLat(
            location.longitude,
            location.latitude
        )
        for (locationConsumer in locationConsumers) {
            locationConsumer.onLocationUpdated(point)
        }
    }

    override fun addMarker(markerOptions: MapMarker): Marker {
        return markers!!.addMarker(markerOptions)
    }

    /**
     * The margins set both the logo position and the camera padding, so logo and map content shift
     * together.
     */
    override fun setLogoMargins(left: Int, top: Int, right: Int, bottom: Int) {
        edgeInsets = EdgeInsets(
            DensityUtils.toPixels(context, top).toDouble(),
            DensityUtils.toPixels(context, left).toDouble(),
            DensityUtils.toPixels(context, bottom).toDouble(),
            DensityUtils.toPixels(context, right).toDouble()
        )
        mapView.logo.updateSettings(applyLogoMargins(left, top, right, bottom))

        // Reapplying the current camera position makes the new padding take effect at once rather
        // than on the next camera call.
        if (mapboxMap.getCameraState() != null) {
            if (mapboxMap.getCameraState().getCenter() != null) {
                moveCamera(getCameraPosition())
            }
        }

    }

    /**
     * Despite the setter name, listeners accumulate; there is no call here that removes one.
     */
    override fun setOnCameraMoveStartedListener(onCameraMoveStartedListener: OnCameraMoveStartedListener) {
        cameraMoveListeners.add(onCameraMoveStartedListener)
    }

    override fun setOnInfoWindowClickListener(onInfoWindowClickListener: OnInfoWindowClickListener) {
        markers!!.setOnInfoWindowClickListener(onInfoWindowClickListener)
    }

    override fun setOnMarkerClickListener(onMarkerClickListener: OnMarkerClickListener) {
        markers!!.setOnMarkerClickListener(onMarkerClickListener)
    }

    override fun setOnNavigationAvailableListener(onNavigationAvailableListener: OnNavigationAvailableListener) {
        // The helper is built here only for pro users; for other users the listener is stored but
        // gets no updates until a helper exists, for example after showHeatMap.
        if (navHelper == null && GallevexData.getGallevexUser().isGallevexProUser()) {
            createRenlaZaHelper()
        }
        // Replaces any earlier navigation listener; only one is held.
        navigationListener = onNavigationAvailableListener
    }

    override fun removeMarker(marker: Marker) {
        // The cast throws for any Marker that did not come from this controller's MarkerManager.
        markers!!.removeMarker(marker as MarkerManager.AnnotatedMarker)
    }

    /**
     * Zoom is left unset, so the current zoom is kept and only the centre changes, with an
     * animated flight.
     */
    fun animateCamera(latLng: LatLng) {
        val options = CameraOptions.Builder()
            .padding(edgeInsets)
            .center(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()))
            .build()
        mapboxMap.flyTo(options)
    }

    override fun animateCamera(latLng: LatLng, zoom: Float) {
        val options = CameraOptions.Builder()
            .zoom(zoom.toDouble())
            .padding(edgeInsets)
            .center(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()))
            .build()
        mapboxMap.flyTo(options)
    }

    override fun setAttributionMargins(left: Int, top: Int, right: Int, bottom: Int) {
        mapView.attribution.updateSettings(applyAttributionMargins(left, top, right, bottom))
    }

    /**
     * Unlike animateCamera, setCamera jumps straight to the new view without animation.
     */
    override fun moveCamera(latLng: LatLng, zoom: Float) {
        val options = CameraOptions.Builder()
            .zoom(zoom.toDouble())
            .padding(edgeInsets)
            .center(Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude()))
            .build()
        mapboxMap.setCamera(options)
    }

    override fun setOnPolygonClickListener(onPolygonClickListener: OnPolygonClickListener) {
        polygonClickListeners.add(onPolygonClickListener)
    }

    override fun removeOnPolygonClickListener(onPolygonClickListener: OnPolygonClickListener) {
        polygonClickListeners.remove(onPolygonClickListener)
    }

    /**
     * The options must yield Mapbox annotation options, or the non-null assertion throws before
     * anything is created.
     */
    override fun addPolygon(polygonOptions: PolygonOptions): Polygon2 {
        val annotationOptions: PolygonAnnotationOptions? = polygonOptions.getMapboxPolygonOptions()
        val mapboxPolygon: PolygonAnnotation = polygonManager.create(annotationOptions!!)
        val polygon = Polygon2(mapboxPolygon, polygonOptions.getTag())
        // Registering by annotation id is what lets polygonClickHandler find this wrapper later.
        polygonsById[mapboxPolygon.id] = polygon
        return polygon
    }

    override fun getCameraPosition(): CameraPosition {
        val cameraState: CameraState = mapboxMap.getCameraState()
        return CameraPosition(cameraState)
    }

    /**
     * Empties the id map together with the annotations, so later clicks cannot resolve stale
     * polygons.
     */
    override fun clear() {
        markers!!.clear()
        polygonsById.clear()
        polygonManager.deleteAll()
    }

    override fun showHeatMap() {
        if (navHelper == null) {
            createRenlaZaHelper()
        }
        // Location handling is restored only with fine location permission; without it the heatmap
        // is still switched on.
        if (PermissionUtils.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                navHelper!!.restoreLocationHandling()
            } catch (e: Exception) {
                // A failed restore rebuilds the helper and tries once more; a second failure is
                // not caught and propagates.
                createRenlaZaHelper()
                navHelper!!.restoreLocationHandling()
            }
        }
        navHelper!!.activateHeatmapFeature()
    }

    /**
     * Does nothing when no helper was ever created.
     */
    override fun hideHeatMap() {
        if (navHelper != null) {
            try {
                navHelper!!.stopLocationHandling()
            } catch (e: Exception) {
                // A failure to stop location handling is only printed, so deactivation and layer
                // removal still go ahead.
                e.printStackTrace()
            }
            if (navHelper!!.isHeatmapActivated()) {
                navHelper!!.deactivateHeatmapFeature()
            }

            // The four heatmap style layers are removed by id so nothing stays drawn on the map
            // after deactivation.
            val mapboxStyle: Style? = mapboxMap.getStyleDeprecated()
            if (mapboxStyle != null) {
                mapboxStyle.removeStyleLayer("HEATMAP_LAYER1_ID")
                mapboxStyle.removeStyleLayer("HEATMAP_LAYER2_ID")
                mapboxStyle.removeStyleLayer("HEATMAP_LAYER3_ID")
                mapboxStyle.removeStyleLayer("HEATMAP_LAYER4_ID")
            }
        }

    }

    private fun createRenlaZaHelper() {
        val renlaZaIntent = MapBoxConfig.getRenlaZaIntent(activity)
        // The anonymous subclass reports this controller's lifecycle, tying the helper to the same
        // lifecycle as the observers below.
        navHelper = object : RenlazaHelper(renlaZaIntent, activity) {
            override val lifecycle: Lifecycle
                get() = this@RenlaZaMapController.lifecycle
        }
        // Observers use this controller as owner, so they receive updates only while its lifecycle
        // is at least started.
        navHelper?.heatmapLayer?.observe(this, heatmapLayerObserver)
        navHelper?.isNavigationAvailable?.observe(this, navigationAvailableObserver)

        // The steps run in this order: enable features, hand over the map, centre on the user,
        // then stop location handling, so a new helper ends with location handling off until
        // showHeatMap restores it.
        navHelper?.activateNavigationFeatures()
        navHelper?.onMapReady(mapboxMap)
        navHelper?.moveMapToUserLocation()
        navHelper?.stopLocationHandling()
    }

    /**
     * Copies centre, bearing, zoom and pitch from the position and adds the current padding, so
     * getCameraPosition followed by this call re-centres under new margins.
     */
    override fun moveCamera(cameraPosition: CameraPosition) {
        val options = CameraOptions.Builder()
            .center(cameraPosition.target.getMapboxPoint())
            .bearing(cameraPosition.bearing)
            .zoom(cameraPosition.zoom)
            .pitch(cameraPosition.pitch)
            .padding(edgeInsets)
            .build()
        mapboxMap.setCamera(options)
    }

    /**
     * The stored edgeInsets are not used here; only the given padding applies.
     */
    override fun animateCamera(bounds: LatLngBounds, padding: Int) {
        // The same padding is used on all four sides. Bearing and pitch are both forced to 0.
        val cameraOptions: CameraOptions = mapboxMap.cameraForCoordinates(
                bounds.getPoints(),
                EdgeInsets(padding.toDouble(), padding.toDouble(), padding.toDouble(), padding.toDouble()), 0.0, 0.0
        )
        mapboxMap.flyTo(cameraOptions)
    }

    override fun animateCamera(bounds: LatLngBounds, width: Int, height: Int, padding: Int) {
        // Top and bottom get (height - padding) / 2, and left and right get (width - padding) / 2.
        // For example, width = 400, height = 300 and padding = 100 give 100 at top and bottom and
        // 150 at left and right.
        val cameraOptions: CameraOptions = mapboxMap.cameraForCoordinates(
            bounds.getPoints(), EdgeInsets((height - padding) * 0.5f.toDouble(), (width - padding) * 0.5f.toDouble(), (height - padding) * 0.5f.toDouble(), (width - padding) * 0.5f.toDouble()), 0.0, 0.0
        )
        mapboxMap.flyTo(cameraOptions)
    }

    /**
     * Returns a builder lambda for updateSettings; each dp margin is converted by
     * DensityUtils.toPixels before being set.
     */
    private fun applyLogoMargins(left: Int, top: Int, right: Int, bottom: Int): LogoSettings.Builder.() -> Unit {
        return {
            setMarginLeft(DensityUtils.toPixels(context, left).toFloat())
            setMarginTop(DensityUtils.toPixels(context, top).toFloat())
            setMarginRight(DensityUtils.toPixels(context, right).toFloat())
            setMarginBottom(DensityUtils.toPixels(context, bottom).toFloat())
        }
    }

    /**
     * Same conversion as applyLogoMargins, applied to the attribution button instead of the logo.
     */
    private fun applyAttributionMargins(left: Int, top: Int, right: Int, bottom: Int): AttributionSettings.Builder.() -> Unit {
        return {
            setMarginLeft(DensityUtils.toPixels(context, left).toFloat())
            setMarginTop(DensityUtils.toPixels(context, top).toFloat())
            setMarginRight(DensityUtils.toPixels(context, right).toFloat())
            setMarginBottom(DensityUtils.toPixels(context, bottom).toFloat())
        }
    }
}
