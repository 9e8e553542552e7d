/*
 * Runs a Mapbox turn-by-turn navigation screen toward a DESTINATION taken from the host activity's
 * intent, and reports back whether the user parked. MapboxNavigation is built through
 * requireMapboxNavigation: onInitialize runs initNavigationApp, and onAttached waits for the map
 * style, then registers the observers and starts the trip session. Each enhanced location updates
 * the location model, the puck and the camera, and the first one that has a last location triggers
 * the destination route request and the one-time LiveData registrations. Route and progress
 * observers draw the route line, maneuver arrow and banner and forward progress to the view
 * models. A parking result arrives through the activity-scoped view model, is held in
 * foundParking, and is delivered once through setNavigationResult. The binding, the camera objects
 * and the voice objects must exist before the observers fire, because the observers use them
 * without null checks.
 */
package com.renlaza.sdk.android.navigation

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.mapbox.android.core.permissions.PermissionsManager
import com.mapbox.api.directions.v5.models.DirectionsResponse
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.api.directions.v5.models.RouteOptions
import com.mapbox.bindgen.Expected
import com.mapbox.common.location.AccuracyLevel
import com.mapbox.common.location.IntervalSettings
import com.mapbox.common.location.Location
import com.mapbox.common.location.LocationProviderRequest
import com.mapbox.common.location.toAndroidLocation
import com.mapbox.common.location.toCommonLocation
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Point
import com.mapbox.maps.EdgeInsets
import com.mapbox.maps.ImageHolder
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.generated.FillExtrusionLayer
import com.mapbox.maps.extension.style.light.generated.ambientLight
import com.mapbox.maps.extension.style.light.generated.directionalLight
import com.mapbox.maps.extension.style.light.setLight
import com.mapbox.maps.plugin.LocationPuck2D
import com.mapbox.maps.plugin.animation.camera
import com.mapbox.maps.plugin.compass.CompassPlugin
import com.mapbox.maps.plugin.compass.compass
import com.mapbox.maps.plugin.locationcomponent.location
import com.mapbox.navigation.base.extensions.applyDefaultNavigationOptions
import com.mapbox.navigation.base.extensions.coordinatesList
import com.mapbox.navigation.base.extensions.layersList
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions
import com.mapbox.navigation.base.options.LocationOptions
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.route.NavigationRouterCallback
import com.mapbox.navigation.base.route.RouterFailure
import com.mapbox.navigation.base.trip.model.RouteLegProgress
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.arrival.ArrivalObserver
import com.mapbox.navigation.core.directions.session.RoutesObserver
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.core.lifecycle.MapboxNavigationApp
import com.mapbox.navigation.core.lifecycle.MapboxNavigationObserver
import com.mapbox.navigation.core.lifecycle.requireMapboxNavigation
import com.mapbox.navigation.core.replay.MapboxReplayer
import com.mapbox.navigation.core.replay.route.ReplayProgressObserver
import com.mapbox.navigation.core.replay.route.ReplayRouteMapper
import com.mapbox.navigation.core.trip.session.LocationMatcherResult
import com.mapbox.navigation.core.trip.session.LocationObserver
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import com.mapbox.navigation.core.trip.session.TripSessionState
import com.mapbox.navigation.core.trip.session.TripSessionStateObserver
import com.mapbox.navigation.core.trip.session.VoiceInstructionsObserver
import com.mapbox.navigation.tripdata.maneuver.api.MapboxManeuverApi
import com.mapbox.navigation.ui.base.util.MapboxNavigationConsumer
import com.mapbox.navigation.ui.maps.camera.NavigationCamera
import com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource
import com.mapbox.navigation.ui.maps.camera.lifecycle.NavigationBasicGesturesHandler
import com.mapbox.navigation.ui.maps.camera.state.NavigationCameraState
import com.mapbox.navigation.ui.maps.location.NavigationLocationProvider
import com.mapbox.navigation.ui.maps.route.arrow.api.MapboxRouteArrowApi
import com.mapbox.navigation.ui.maps.route.arrow.api.MapboxRouteArrowView
import com.mapbox.navigation.ui.maps.route.arrow.model.InvalidPointError
import com.mapbox.navigation.ui.maps.route.arrow.model.RouteArrowOptions
import com.mapbox.navigation.ui.maps.route.arrow.model.UpdateManeuverArrowValue
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineView
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineApiOptions
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineViewOptions
import com.mapbox.navigation.utils.internal.toPoint
import com.mapbox.navigation.voice.api.MapboxSpeechApi
import com.mapbox.navigation.voice.api.MapboxVoiceInstructionsPlayer
import com.mapbox.navigation.voice.model.SpeechAnnouncement
import com.mapbox.navigation.voice.model.SpeechError
import com.mapbox.navigation.voice.model.SpeechValue
import com.mapbox.navigation.voice.model.SpeechVolume
import com.renlaza.sdk.android.navigation.components.DestinationMarkerHandler
import com.renlaza.sdk.android.navigation.components.arrivalpopup.ArrivalPopupManager
import com.renlaza.sdk.android.navigation.components.tripprogress.TripProgressHandler
import com.renlaza.sdk.android.navigation.databinding.RenlazaNavigationFragmentBinding
import com.renlaza.sdk.android.navigation.model.CountDownTimerLiveModel
import com.renlaza.sdk.android.navigation.model.LayersModel
import com.renlaza.sdk.android.navigation.model.LocationModelForNavigation
import com.renlaza.sdk.android.navigation.model.NavigationModel
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer
import com.renlaza.sdk.android.navigation.model.RenlazaLayer
import com.renlaza.sdk.android.navigation.model.VariableState
import com.renlaza.sdk.android.navigation.ui.ThemeModeResolver
import com.renlaza.sdk.android.navigation.util.RenlazaUtil
import com.renlaza.sdk.android.navigation.util.ui.GarageDisplay
import java.util.Date
import java.util.Locale

/**
 * Destination, tolerances and feature flags are read from the host activity's intent, not from
 * this fragment's arguments.
 */
class RenlazaNavigationFragment : Fragment() {
    companion object {
        /**
         * Key under which newInstance stores the access token in the arguments bundle.
         */
        const val MAPBOX_ACCESS_TOKEN = "com.renlaza.sdk.android.navigation.MAPBOX_ACCESS_TOKEN"

        /**
         * onAttached checks for a layer with this id before adding the extruded buildings, so
         * attaching again to a style that already has the layer adds nothing twice.
         */
        const val BUILDING_LAYER_ID = "3d-buildings"
        /**
         * Vector source of the style from which setupBuildings reads the "building" source layer.
         */
        const val BUILDING_SOURCE_ID = "composite"

        fun newInstance(mapboxApiKey: String) = RenlazaNavigationFragment().apply {
            this.arguments = Bundle().apply {
                putString(MAPBOX_ACCESS_TOKEN, mapboxApiKey)
            }
        }
    }

    /**
     * The same handler receives the binding in initTripProgress and the primary route in
     * routesObserver. Its route progress observer is registered in onAttached and unregistered in
     * onDetached.
     */
    private val tripProgressComponent = TripProgressHandler()
    /**
     * Fed only by locationObserver with map-matched locations. Its lastLocation is the origin for
     * findRoute, the start point of the simulation and the input to the arrival popup.
     */
    private val navigationLocationProvider by lazy { NavigationLocationProvider() }

    private lateinit var binding: RenlazaNavigationFragmentBinding
    private lateinit var permissionsManager: PermissionsManager
    private lateinit var locationModel: LocationModelForNavigation
    private lateinit var layersModel: LayersModel
    private lateinit var navigationModel: NavigationModel
    private lateinit var arrivalPopupManager: ArrivalPopupManager
    private lateinit var viewModel: RenlazaNavigationViewModel
    private lateinit var countDownTimer: CountDownTimerLiveModel

    /**
     * Set to true only after a last location exists, so the route request and
     * registerNavigationModel in onNavigationReady() run at most once per fragment instance.
     */
    private var isRunning = false


    //ROUTE LINE
    private lateinit var navigationCamera: NavigationCamera
    /**
     * Both camera fields are created in initializeCamera during onActivityCreated. The routes,
     * progress and location observers call them directly, so those observers must not fire
     * earlier.
     */
    private lateinit var viewportDataSource: MapboxNavigationViewportDataSource

    // Route line is drawn below the road labels.
    private val options: MapboxRouteLineViewOptions by lazy {
        // This lazy block calls requireContext, so its first access must come while the fragment
        // is attached.
        MapboxRouteLineViewOptions.Builder(requireContext())
            .routeLineBelowLayerId("road-label")
            .build()
    }
    /**
     * The view and the API are cancelled on detach, on the STOPPED trip state and in onDestroy.
     */
    private val routeLineView by lazy { MapboxRouteLineView(options) }
    private val routeLineApi: MapboxRouteLineApi by lazy {
        MapboxRouteLineApi(MapboxRouteLineApiOptions.Builder().build())
    }

    private lateinit var replayProgressObserver: ReplayProgressObserver
    /**
     * Holds the last enhanced location. The CHANGED branch of registerNavigationModel overwrites
     * it with the location model's value, and route progress forwarding and heatmap loading read
     * it.
     */
    private var lastUserLocation: com.mapbox.common.location.Location? = null
    /**
     * Distance in metres compared against Android Location.distanceTo results. restoreState
     * replaces it with MOVEMENT_TOLERANCE, which defaults to 5.
     */
    private var movementTolerance = 5.0
    /**
     * restoreState always runs in onCreate and overwrites this value with MAP_RELOAD_MARGIN, or
     * 700 when that extra is absent.
     */
    private var radiusTolerance = 500
    /**
     * Stays null when the intent has no DESTINATION that RenlazaUtil.point can parse.
     */
    private var destinationMarkerHandler: DestinationMarkerHandler? = null
    /**
     * null means no result is pending. onFinishParking sets it, and stopNavigatonIfNeeded resets
     * it to null before delivering, so each result is delivered at most once.
     */
    private var foundParking: Boolean? = null

    /**
     * A separate replayer from mapboxNavigation.mapboxReplayer, which is the one the simulation
     * drives. Both are finished in onDetached.
     */
    private val mapboxReplayer = MapboxReplayer()


    //3 ELEMENTS NEEDED TO DRAW MANEUVERS
    private lateinit var routeArrowView: MapboxRouteArrowView
    private lateinit var routeArrowApi: MapboxRouteArrowApi

    // 4. get the maneuvers, which we do in updateManeuvers().
    private lateinit var maneuverApi: MapboxManeuverApi


    //VARIABLES NEEDED FOR SPEECH UI
    private val speechCallback =
        MapboxNavigationConsumer<Expected<SpeechError, SpeechValue>> { expected ->
            expected.fold(
                { error ->
                    // play the fallback announcement
                    voiceInstructionsPlayer.play(
                        error.fallback,
                        voiceInstructionsPlayerCallback
                    )
                },
                { value ->
                    // play the sound file from the external generator
                    voiceInstructionsPlayer.play(
                        value.announcement,
                        voiceInstructionsPlayerCallback
                    )
                }
            )
        }

    /**
     * Passed to every play call in speechCallback. After an announcement has been played, its
     * generated file is handed back to speechApi for cleanup. Both lateinit voice objects exist
     * only after onViewCreated.
     */
    private val voiceInstructionsPlayerCallback =
        MapboxNavigationConsumer<SpeechAnnouncement> { value ->
            // remove already consumed file to free-up space
            speechApi.clean(value)
        }

    /**
     * Log tag for the heatmap and route messages.
     */
    private val TAG = "RenlazaNavigation"

    //VARIABLES NEEDED FOR SPEECH UI
    private lateinit var voiceInstructionsPlayer: MapboxVoiceInstructionsPlayer
    private lateinit var speechApi: MapboxSpeechApi
    /**
     * The setter drives the player's volume: true sets 0f and false sets 1f. It must not be
     * assigned before onViewCreated creates voiceInstructionsPlayer.
     */
    private var isVoiceInstructionsMuted = false
        set(value) {
            field = value
            if (value) {
                voiceInstructionsPlayer.volume(SpeechVolume(0f))
            } else {
                voiceInstructionsPlayer.volume(SpeechVolume(1f))
            }
        }



    /*
    Sets up MapboxNavigationApp with high accuracy location updates, the route arrow APIs and the maneuver API.
     */
    internal fun initNavigationApp() {

        // Asks for high-accuracy fixes about every 1000 ms and never more often than every 500 ms.
        val locationOptions: com.mapbox.common.location.LocationProviderRequest =
            LocationProviderRequest.Builder()
                .interval(
                    IntervalSettings.Builder()
                        .minimumInterval(500)
                        .interval(1000)
                        .build()
                )
                .accuracy(AccuracyLevel.HIGH)
                .build()
        val navMapboxOptions = NavigationOptions.Builder(requireContext())
            .locationOptions(
                LocationOptions.Builder()
                    .request(locationOptions)
                    .build()
            )
            .build()
        // Must run before MapboxNavigation is used. requireMapboxNavigation calls this method
        // through onInitialize for that reason.
        MapboxNavigationApp.setup(navMapboxOptions)


        // 1. Set up route arrow APIs to work with MapboxManeuverView.

        val routeArrowOptions = RouteArrowOptions.Builder(context!!)
            .withAboveLayerId(
                "road-label"
            )
            .build()

        // Arrows sit above the "road-label" layer, while the route line sits below it, so arrows
        // are drawn over both the line and the labels.
        routeArrowView = MapboxRouteArrowView(routeArrowOptions)
        routeArrowApi = MapboxRouteArrowApi()

        // 2. Set up the maneuver api, which wraps our APIs and navigation extras.

        val distanceFormatterOptions = DistanceFormatterOptions.Builder(context!!)
            .locale(Locale.getDefault())
            .build()
        // Distances in maneuver banners are formatted for the device's default locale.
        val distanceFormatter = MapboxDistanceFormatter(distanceFormatterOptions)
        maneuverApi = MapboxManeuverApi(
            distanceFormatter
        )
    }


    /**
     * Registrations are tied to the fragment being resumed: onAttached registers everything and
     * starts the trip session, and onDetached undoes it.
     */
    private val mapboxNavigation: MapboxNavigation by requireMapboxNavigation(
        onResumedObserver = object : MapboxNavigationObserver {
            // Uses binding, so it must run after onCreateView.
            override fun onAttached(mapboxNavigation: MapboxNavigation) {
                ThemeModeResolver().setup(context!!, binding.renlazaNavigationView.mapboxMap)
                mapboxNavigation.registerLocationObserver(locationObserver)
                // All observer registration and the trip session start happen inside this style
                // callback, so none of them begin until the style has loaded.
                binding.renlazaNavigationView.mapboxMap.getStyle { style ->
                    // Create and add a 3D building layer.
                    style.apply {
                        // Check if the style already has the building layer.
                        val styleHasBuildingLayer = styleLayerExists(BUILDING_LAYER_ID)
                        // The lights are set only together with a newly added building layer.
                        if (!styleHasBuildingLayer) {
                            setupBuildings(this)
                            setupLights3D(this)
                        }
                    }
                    val compassPlugin: CompassPlugin = binding.renlazaNavigationView.compass
                    compassPlugin.updateSettings {

                    }
                    // The puck reads from navigationLocationProvider, so it shows map-matched
                    // positions rather than raw GPS.
                    binding.renlazaNavigationView.location.apply {
                        this.locationPuck = LocationPuck2D(
                            bearingImage = ImageHolder.from(R.drawable.mapbox_navigation_puck_icon)
                        )
                        puckBearingEnabled = true
                        setLocationProvider(navigationLocationProvider)
                        enabled = true
                    }

                    // Adds the destination marker when DESTINATION parses.
                    initMarkerHandler()

                    mapboxNavigation.registerRouteProgressObserver(tripProgressComponent.getRouteProgressObserver())
                    mapboxNavigation.registerRoutesObserver(routesObserver)
                    mapboxNavigation.registerRouteProgressObserver(routeProgressObserver)
                    // Built from this MapboxNavigation's replayer, which the simulation also
                    // drives. onDetached unregisters it once it has been assigned.
                    replayProgressObserver =
                        ReplayProgressObserver(mapboxNavigation.mapboxReplayer)
                    mapboxNavigation.registerRouteProgressObserver(replayProgressObserver)
                    mapboxNavigation.registerArrivalObserver(arrivalObserver)
                    mapboxNavigation.registerVoiceInstructionsObserver(voiceInstructionsObserver)
                    mapboxNavigation.registerTripSessionStateObserver(tripSessionStateObserver)

                    // Starting the session begins location updates. locationObserver then drives
                    // the puck, the camera and the first route request.
                    mapboxNavigation.startTripSession(withForegroundService = true)
                }
            }

            // Mirrors the registrations of onAttached, using the same observer instances that were
            // registered.
            override fun onDetached(mapboxNavigation: MapboxNavigation) {
                mapboxNavigation.unregisterRoutesObserver(routesObserver)
                mapboxNavigation.unregisterArrivalObserver(arrivalObserver)
                mapboxNavigation.unregisterLocationObserver(locationObserver)
                mapboxNavigation.unregisterRouteProgressObserver(routeProgressObserver)
                if (this@RenlazaNavigationFragment::replayProgressObserver.isInitialized) mapboxNavigation.unregisterRouteProgressObserver(replayProgressObserver)
                mapboxNavigation.unregisterRouteProgressObserver(tripProgressComponent.getRouteProgressObserver())
                mapboxNavigation.unregisterVoiceInstructionsObserver(voiceInstructionsObserver)
                if (this@RenlazaNavigationFragment::replayProgressObserver.isInitialized) mapboxNavigation.unregisterRouteProgressObserver(replayProgressObserver)
                mapboxNavigation.unregisterTripSessionStateObserver(tripSessionStateObserver)

                // Stops both replayers and any pending route line and speech work. clear only
                // drops queued announcements; the player itself is shut down in onDestroy.
                mapboxNavigation.mapboxReplayer.finish()
                mapboxReplayer.finish()
                routeLineView.cancel()
                routeLineApi.cancel()
                speechApi.cancel()
                voiceInstructionsPlayer.clear()
            }
        },
        onInitialize = this::initNavigationApp
    )


    /**
     * The first route is treated as primary: it initialises trip progress and the camera, and the
     * camera switches to following at zoom 16.5. An empty list removes route data from camera
     * evaluation. Every route, including alternatives, is then passed to the route line.
     */
    private val routesObserver = RoutesObserver { routeUpdateResult ->
        if (routeUpdateResult.navigationRoutes.isNotEmpty()) {
            tripProgressComponent.init(routeUpdateResult.navigationRoutes.first().directionsRoute)
            viewportDataSource.onRouteChanged(routeUpdateResult.navigationRoutes.first())
            viewportDataSource.followingZoomPropertyOverride(16.5)
            viewportDataSource.evaluate()
            navigationCamera.requestNavigationCameraToFollowing()
        } else {
            // remove the route reference from camera position evaluations
            viewportDataSource.clearRouteData()
            viewportDataSource.evaluate()
        }

        // generate route geometries asynchronously and render them
        val routeLines = routeUpdateResult.navigationRoutes

        // Geometry is built asynchronously. The result is drawn only if the style is loaded when
        // the callback runs, because getStyle() without a callback returns null otherwise.
        routeLineApi.setNavigationRoutes(routeLines) { value ->
            binding.renlazaNavigationView.getMapboxMap().getStyle()?.apply {
                routeLineView.renderRouteDrawData(this, value)
            }
        }
    }

    /**
     * On each progress update, draws the arrow and the banner, moves the camera, and publishes the
     * progress to the activity-scoped view model.
     */
    private val routeProgressObserver = RouteProgressObserver { routeProgress ->
        binding.renlazaNavigationView.getMapboxMap().getStyle()?.apply {
            // render the latest maneuver arrow based on the new route progress
            updatePuck(this, routeProgress)
        }
        // update top banner and related guidance views
        updateManeuvers(routeProgress)

        // update the camera position to account for the new route progress
        viewportDataSource.onRouteProgressChanged(routeProgress)
        viewportDataSource.evaluate()
        viewModel.routeProgress.value = routeProgress
        // The model reads its own (backend) route, so it takes progress only once that is loaded.
        if (navigationModel.currentRoute.value != null) navigationModel.onRouteProgress(lastUserLocation?.toAndroidLocation(), routeProgress)
    }


    /**
     * Announcement generation is asynchronous. speechCallback plays either the generated audio or
     * the fallback on error.
     */
    private val voiceInstructionsObserver = VoiceInstructionsObserver { voiceInstructions ->
        // generate an announcement from the API's metadata
        speechApi.generate(
            voiceInstructions,
            speechCallback
        )
    }

    /**
     * Cancels route line and speech work and clears queued voice announcements when the session
     * stops; other states are ignored. onDetached does the same, and onDestroy releases them.
     */
    private val tripSessionStateObserver = TripSessionStateObserver { tripSessionState ->
        when (tripSessionState) {
            // mapboxReplayer is finished first, then the route line, speech and queue are stopped.
            TripSessionState.STOPPED -> {
                mapboxReplayer.finish().also {
                    routeLineView.cancel()
                    routeLineApi.cancel()
                    speechApi.cancel()
                    voiceInstructionsPlayer.clear()
                }
            }

            else -> {}
        }
    }

    /**
     * Draws the arrow for the upcoming maneuver. When the API returns an InvalidPointError,
     * nothing is rendered and the previous arrow stays.
     */
    private fun updatePuck(style: Style, routeProgress: RouteProgress) {
        val arrowUpdate: Expected<InvalidPointError, UpdateManeuverArrowValue> =
            routeArrowApi.addUpcomingManeuverArrow(routeProgress)
        if (arrowUpdate.isValue) {
            routeArrowView.renderManeuverUpdate(style, arrowUpdate)
        }
    }

    /**
     * Only final arrival matters here; waypoints and leg starts are ignored.
     */
    private val arrivalObserver : ArrivalObserver = object : ArrivalObserver {
        override fun onFinalDestinationArrival(routeProgress: RouteProgress) {
            // Delivers a parking result that onFinishParking stored while a route was loaded. If
            // foundParking is null, arrival does nothing.
            stopNavigatonIfNeeded()
        }

        override fun onNextRouteLegStart(routeLegProgress: RouteLegProgress) {
            // not handled
        }

        override fun onWaypointArrival(routeProgress: RouteProgress) {
            // not handled
        }
    }

    private val locationObserver = object : LocationObserver {
        override fun onNewRawLocation(rawLocation: com.mapbox.common.location.Location) {
            // not handled
        }

        // The location model gets the update before lastUserLocation changes, and
        // onNavigationReady runs last so that the provider already holds this location.
        override fun onNewLocationMatcherResult(locationMatcherResult: LocationMatcherResult) {
            val enhancedLocation = locationMatcherResult.enhancedLocation
            locationModel.updateUserLocation(enhancedLocation.toAndroidLocation())
            lastUserLocation = enhancedLocation
            // update location puck's position on the map
            navigationLocationProvider.changePosition(
                location = enhancedLocation,
                keyPoints = locationMatcherResult.keyPoints,
            )

            // update camera position to account for new location
            viewportDataSource.onLocationChanged(enhancedLocation)
            viewportDataSource.evaluate()
            // Called on every update, but it returns at once after its first successful run.
            onNavigationReady()
        }
    }

    /**
     * No marker is added when there is no activity intent or the DESTINATION extra does not parse
     * to a point.
     */
    private fun initMarkerHandler() {
        activity?.intent?.let { intent ->
            RenlazaUtil.point(intent.getStringExtra("DESTINATION"))?.let { poi ->
                destinationMarkerHandler = DestinationMarkerHandler(
                    binding.renlazaNavigationView,
                    context!!,
                    poi
                )
                destinationMarkerHandler?.addMarker()
            }
        }
    }

    /**
     * System density converts the dp values below to pixels. Example: at density 2.0, an overview
     * top inset of 140 dp becomes 280 px.
     */
    private val pixelDensity = Resources.getSystem().displayMetrics.density
    /**
     * EdgeInsets take top, left, bottom, right. Portrait insets are 140, 40, 120, 40 dp for
     * overview.
     */
    private val overviewPadding: EdgeInsets by lazy {
        EdgeInsets(
            140.0 * pixelDensity,
            40.0 * pixelDensity,
            120.0 * pixelDensity,
            40.0 * pixelDensity
        )
    }
    /**
     * In landscape, a 380 dp left inset pushes the framed route and puck into the right part of
     * the map.
     */
    private val landscapeOverviewPadding: EdgeInsets by lazy {
        EdgeInsets(
            30.0 * pixelDensity,
            380.0 * pixelDensity,
            110.0 * pixelDensity,
            20.0 * pixelDensity
        )
    }
    /**
     * Following insets are larger at the top (180 dp) and bottom (150 dp) than the overview
     * insets, so the puck keeps clear of both screen edges.
     */
    private val followingPadding: EdgeInsets by lazy {
        EdgeInsets(
            180.0 * pixelDensity,
            40.0 * pixelDensity,
            150.0 * pixelDensity,
            40.0 * pixelDensity
        )
    }
    private val landscapeFollowingPadding: EdgeInsets by lazy {
        EdgeInsets(
            30.0 * pixelDensity,
            380.0 * pixelDensity,
            110.0 * pixelDensity,
            40.0 * pixelDensity
        )
    }

    /**
     * The button is made visible only when the camera is initialised, and a click switches the
     * camera to overview.
     */
    private fun initRouteOverviewBtn() {
        binding.routeOverview.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                onRouteOverviewClicked()
            }
        }
    }
    /**
     * After switching to overview, the recenter button shows its text with an argument of 1500,
     * and the state observer makes it visible.
     */
    private fun onRouteOverviewClicked() {
        navigationCamera.requestNavigationCameraToOverview()
        binding.recenter.showTextAndExtend(1500)
    }

    /**
     * Must run before any route, progress or location update reaches viewportDataSource or
     * navigationCamera. onActivityCreated calls it for that reason.
     */
    private fun initializeCamera() {
        viewportDataSource =
            MapboxNavigationViewportDataSource(binding.renlazaNavigationView.getMapboxMap())
        navigationCamera = NavigationCamera(
            binding.renlazaNavigationView.getMapboxMap(),
            binding.renlazaNavigationView.camera,
            viewportDataSource
        )
        // set the animations lifecycle listener to ensure the NavigationCamera stops
        // automatically following the user location when the map is interacted with
        // add padding, so the navigation puck is not on the edge of the screen
        navigationCamera.registerNavigationCameraStateChangeObserver { navigationCameraState ->
            // shows/hide the recenter button depending on the camera state
            when (navigationCameraState) {
                // Recenter is hidden while the camera follows or is moving to follow. It is shown
                // in overview and in idle, the state reached after user gestures.
                NavigationCameraState.TRANSITION_TO_FOLLOWING,
                NavigationCameraState.FOLLOWING -> binding.recenter.visibility = View.INVISIBLE

                NavigationCameraState.TRANSITION_TO_OVERVIEW,
                NavigationCameraState.OVERVIEW,
                NavigationCameraState.IDLE -> binding.recenter.visibility = View.VISIBLE
            }
        }
        // Orientation is read only here, so the padding chosen when the view is set up stays in
        // effect.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewportDataSource.overviewPadding = landscapeOverviewPadding
        } else {
            viewportDataSource.overviewPadding = overviewPadding
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewportDataSource.followingPadding = landscapeFollowingPadding
        } else {
            viewportDataSource.followingPadding = followingPadding
        }

        binding.renlazaNavigationView.camera.addCameraAnimationsLifecycleListener(
            NavigationBasicGesturesHandler(navigationCamera)
        )
        // Recentering returns to following and extends the overview button's text, the reverse of
        // onRouteOverviewClicked.
        binding.recenter.setOnClickListener {
            navigationCamera.requestNavigationCameraToFollowing()
            binding.routeOverview.showTextAndExtend(1500)
        }
        initRouteOverviewBtn()
    }

    /**
     * Runs after each successful route request, but does nothing unless simulation is enabled in
     * the model's options. It seeds the replayer with the current position and switches to a
     * replay trip session. The replayProgressObserver registered in onAttached then feeds route
     * progress into that replayer.
     */
    private fun initLocationSimulation() {
        if (!navigationModel.renlazaOptions.isSimulationEnabled) {
            return
        }
        NavigationOptions.Builder(requireContext())
        binding.renlazaNavigationView.location.apply {
            setLocationProvider(navigationLocationProvider)
            enabled = true
        }
        val point = navigationLocationProvider.lastLocation?.toPoint().toString()

        /*
        Start the trip simulation from the last known location
         */
        mapboxNavigation.mapboxReplayer.let { replayer ->
            replayer.play()
            // Event time is the current epoch time in milliseconds, converted to a double.
            val eventTimestamp = Date().time.toDouble()
            // When no location is known yet, only play() runs and the trip session is not
            // switched.
            navigationLocationProvider.lastLocation?.toPoint()?.let { startPoint ->
                replayer.pushEvents(
                    listOf(
                        ReplayRouteMapper.mapToUpdateLocation(
                            eventTimestamp,
                            startPoint
                        )
                    )
                )
                replayer.playFirstLocation()
                // Replays at three times real speed.
                replayer.playbackSpeed(3.0)
                // The normal session is stopped first, then the replay session starts with a
                // foreground service.
                mapboxNavigation.stopTripSession()
                mapboxNavigation.startReplayTripSession(withForegroundService = true)
            }
        }
    }

    /**
     * Requests a two-point route with voice and step data in metric units and allows alternatives.
     * The layers list gives the current z-level for the origin and null for the destination.
     * Cancellation and failure leave the current routes unchanged.
     */
    private fun findRoute(origin: Point, destination: Point) {
        // Create route options
        val routeOptions = RouteOptions.builder()
            .applyDefaultNavigationOptions()
            .coordinatesList(listOf(origin, destination))
            .language(Locale.getDefault().language)
            .voiceInstructions(true)
            .steps(true)
            .voiceUnits("metric")
            .layersList(listOf(mapboxNavigation.getZLevel(), null))
            .alternatives(true)
            .build()
        mapboxNavigation.requestRoutes(
            routeOptions,
            object : NavigationRouterCallback {
                override fun onCanceled(routeOptions: RouteOptions, routerOrigin: String) {
                }

                override fun onFailure(
                    reasons: List<RouterFailure>,
                    routeOptions: RouteOptions
                ) {
                }

                override fun onRoutesReady(
                    routes: List<NavigationRoute>,
                    routerOrigin: String
                ) {
                    ///Updating NEW route on map
                    if (routes.isNotEmpty()) {
                        // Setting routes fires routesObserver, which draws the lines and moves the
                        // camera. The simulation is started afterwards.
                        mapboxNavigation.setNavigationRoutes(routes)
                        initLocationSimulation()

                        Gson().toJson(routes)
                    }
                }
            }
        )
    }

    /**
     * Becomes false at the first onPause and never returns to true.
     */
    private var isFirstOpening = true


    override fun onPause() {
        super.onPause()
        if (isFirstOpening) {
            isFirstOpening = false
        }
    }

    /**
     * Unlike onDetached, this shuts the voice player down for good. The speech objects exist only
     * once onViewCreated has run.
     */
    override fun onDestroy() {
        super.onDestroy()

        // don't forget to cleanup
        mapboxReplayer.finish()
        routeLineView.cancel()
        routeLineApi.cancel()
        speechApi.cancel()
        voiceInstructionsPlayer.shutdown()
    }

    /**
     * The models are created and linked before restoreState, which fills them from the intent and
     * saved state. The timer observer is registered next, then the activity-scoped view model that
     * exchanges results with the host.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationModel = ViewModelProviders.of(this).get(LocationModelForNavigation::class.java)
        layersModel = ViewModelProviders.of(this).get(LayersModel::class.java)
        layersModel.setNavigation(true)
        navigationModel = ViewModelProviders.of(this).get(NavigationModel::class.java)
        navigationModel.setLocationStore(locationModel)
        restoreState(savedInstanceState)
        registerTimers()
        viewModel = ViewModelProvider(requireActivity()).get(RenlazaNavigationViewModel::class.java)
        // The parked flag is kept in foundParking. While a route is LOADED or CHANGED the flag is
        // stored until final destination arrival; otherwise the result is delivered at once.
        viewModel.onFinishParking = { isParked ->
            foundParking = isParked
            // Finish right away unless a route is loaded
            if (navigationModel.routeState.value != VariableState.LOADED &&
                navigationModel.routeState.value != VariableState.CHANGED
            ) {
                stopNavigatonIfNeeded()
            }
        }
        // Applies the new style to the model's heatmap layer and redraws it when it has a value.
        viewModel.onChangeHeatmapStyle = { layerStyle ->
            navigationModel.heatmapLayer.setLayerStyle(layerStyle)
            displayLayers(navigationModel.heatmapLayer)
        }
    }

    /**
     * The loader is hidden immediately. A NavigationView created hidden is added on top of the
     * inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RenlazaNavigationFragmentBinding.inflate(inflater, container, false)
        updateLoadingScreen()
        binding.renlazaNavigationView.compass.visibility = false //Hides compass
        binding.root.addView(createNavigationView())

        return binding.root
    }

    /**
     * Uses the activity window to keep the screen on for as long as the activity shows this
     * fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initArrivalPopupManager()
        initializeCamera()
        setupStopListener()

        //Keep the screen on during navigation
        activity!!.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    /**
     * The location provider is set again once the style loads. The voice player and the speech
     * generator use the device's default language tag, so their language follows the system
     * locale.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        binding.renlazaNavigationView.getMapboxMap().getStyle { style ->
            binding.renlazaNavigationView.location.apply {
                setLocationProvider(navigationLocationProvider)
                enabled = true
            }
        }

        // 3. load voice
        voiceInstructionsPlayer =
            MapboxVoiceInstructionsPlayer(requireContext(), Locale.getDefault().toLanguageTag())

        // 4. initialize sound generator
        speechApi = MapboxSpeechApi(requireContext(), Locale.getDefault().toLanguageTag())

        initTripProgress()
    }

    private fun showNavigationView() {
        binding.renlazaNavigationView.visibility = View.VISIBLE
    }

    /**
     * Hides the loader and shows the map view; onCreateView calls it before returning the view.
     */
    fun updateLoadingScreen() {
        binding.loader.visibility = View.GONE
        showNavigationView()
    }


    private fun initTripProgress() {
        tripProgressComponent.attachBinding(binding)
    }

    /**
     * A fresh generated id avoids clashes with ids in the inflated layout.
     */
    private fun createNavigationView(): NavigationView {
        return NavigationView(requireContext()).apply {
            id = View.generateViewId()
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            visibility = View.GONE
        }
    }

    /**
     * When DESTINATION is missing or does not parse, arrivalPopupManager stays uninitialised.
     */
    private fun initArrivalPopupManager() {
        activity?.intent?.let { intent ->
            RenlazaUtil.point(intent.getStringExtra("DESTINATION"))?.let {
                arrivalPopupManager = ArrivalPopupManager(binding, it, navigationLocationProvider)
            }
        }
    }

    /**
     * The banner is shown only when the maneuver API returns a value and is hidden on an error
     * result.
     */
    fun updateManeuvers(routeProgress: RouteProgress) {
        val maneuvers = maneuverApi.getManeuvers(routeProgress)
        if (maneuvers.isValue) {
            binding.maneuverView.visibility = View.VISIBLE
            binding.maneuverView.renderManeuvers(maneuvers)
        } else {
            binding.maneuverView.visibility = View.GONE
        }
    }

    /**
     * A null old location always triggers a load. Example: with a tolerance of 5, a move of 7 m
     * loads the heatmap around the new point, while a move of 3 m does nothing. The heatmap
     * location is recorded before the layers are updated within radiusTolerance.
     */
    private fun loadHeatmapIfNecessary(oldLocation: Location?, newLocation: Location?) {
        if (newLocation == null) {
            return
        }
        //Check if moved more than the tolerance from the OLD to the NEW location
        if (oldLocation == null ||
            oldLocation.toAndroidLocation().distanceTo(newLocation.toAndroidLocation()) > movementTolerance
        ) {
            Log.i(TAG, "Loading heatmap at $newLocation")
            val point = Point.fromLngLat(newLocation.longitude, newLocation.latitude)
            navigationModel.setLastHeatmapLocation(newLocation.toAndroidLocation())
            layersModel.updateDestination(point, radiusTolerance)
        }
    }

    //Loads only on FIRST LOAD
    private fun registerNavigationModel() {
        // LOADED performs an initial heatmap load only when the model has no heatmap data. CHANGED
        // reloads only after real movement.
        val onLocationState = Observer<VariableState> {
            it?.also { state ->
                when (state) {
                    // A failed location lookup only shows a toast; no state changes.
                    VariableState.FAILED -> {
                        Toast.makeText(
                            activity,
                            R.string.location_not_detected,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    VariableState.LOADED -> {
                        if (navigationModel.renlazaOptions.isHeatmapOnParkingRoute) {
                            // Only load if not heatmap set
                            if (!navigationModel.hasHeatmapData()) {
                                // Both calls use the last enhanced location, which is null when no
                                // fix has arrived yet.
                                navigationModel.setLastHeatmapLocation(lastUserLocation?.toAndroidLocation())
                                layersModel.loadLayersData(lastUserLocation?.toAndroidLocation(), true)
                            }
                        }
                    }

                    VariableState.CHANGED -> {
                        if (navigationModel.renlazaOptions.isHeatmapOnParkingRoute) {
                            // Two distances are checked. The first compares the location model's
                            // value with lastUserLocation. The second, inside
                            // loadHeatmapIfNecessary, compares against the last heatmap location.
                            // Example with tolerance 5: an 8 m step and 20 m since the last
                            // heatmap causes a reload.
                            val lastMapLocation = navigationModel.lastHeatmapLocation.value
                            val location = locationModel.userLocation.value
                            // Nothing happens until lastUserLocation has been set once.
                            lastUserLocation?.let { previousLocation ->
                                val distanceTo = location?.distanceTo(previousLocation.toAndroidLocation()) ?: 0f
                                lastUserLocation = location?.toCommonLocation()
                                if (distanceTo > movementTolerance) {
                                    //Also loading data only if moved movementTolerance distance
                                    loadHeatmapIfNecessary(lastMapLocation?.toCommonLocation(), location?.toCommonLocation())
                                }
                            }
                        }

                    }

                    else -> {}
                }
            }
        }

        /*Navigation observers, first load*/
        navigationModel.currentRoute.observe(this, Observer<DirectionsResponse> {
            //Skip when navigating directly to the destination
            if (activity?.intent?.getBooleanExtra("NAVIGATE_TO_DESTINATION", false) == true) {
                // With NAVIGATE_TO_DESTINATION true, only the route requested from DESTINATION in
                // onNavigationReady() is used.
                return@Observer
            }

            // End point of the last step of the last leg
            val point = it.routes()[0].legs()
                ?.last()?.steps()
                ?.last()?.maneuver()?.location()
            // Requests a route from the current position to the end point of the final maneuver of
            // the model's first route.
            onNavigationReady(point)
        })
        // These observers use the fragment lifecycle, so LiveData delivers values only while the
        // fragment is at least started.
        locationModel.locationState.observe(this, onLocationState)
        // Granting permission loads road data. Denial marks the route as FAILED, which
        // onRouteState reports with a toast.
        locationModel.permissionGranted.observe(this, Observer<Boolean> { granted ->
            if (granted) navigationModel.loadRoadData()
            else navigationModel.routeState.value = VariableState.FAILED
        })
        navigationModel.routeState.observe(this, onRouteState())
        navigationModel.parkingNavigationStarted.observe(this, onParking())
        navigationModel.garages.observe(this, onGarages())//Only on First launch
        layersModel.layersDataMerger.observe(this, onLayer())//Only on First launch

    }

    /**
     * Only FAILED is handled; every other route state is ignored.
     */
    private fun onRouteState() = Observer<VariableState> {
        it?.also { state ->
            when (state) {
                VariableState.FAILED -> {
                    Toast.makeText(activity, R.string.empty_route, Toast.LENGTH_LONG).show()
                }

                else -> {
                    //nothing
                }
            }

        }
    }

    /**
     * When parking navigation starts, a message for the first route of the model's current route
     * may be shown.
     */
    private fun onParking() = Observer<Boolean> {
        it?.also { isParking ->
            if (isParking) {
                showParkingMessage(navigationModel.currentRoute.value?.routes()?.firstOrNull())
            }
        }

    }

    /**
     * Garages are drawn only when the garages option is enabled.
     */
    private fun onGarages() = Observer<FeatureCollection?> {
        it?.also {
            if (navigationModel.renlazaOptions.isGaragesOnParkingRoute) {
                displayGarages(it)
            }
        }
    }

    /**
     * Only RenlazaHeatmapLayer values are kept and drawn, and only when the heatmap option is
     * enabled.
     */
    private fun onLayer() = Observer<RenlazaLayer?> {
        it?.also {
            if (navigationModel.renlazaOptions.isHeatmapOnParkingRoute) {
                if (it is RenlazaHeatmapLayer) {
                    navigationModel.setHeatmapLayer(it)
                    displayLayers(it)
                }
            }
        }
    }

    /**
     * Runs in onCreate before the view exists. LiveData delivers DONE only after the fragment has
     * started, and by then binding exists.
     */
    fun registerTimers() {
        val countDownStateObserver = Observer<CountDownTimerLiveModel.CountDownState> {
            when (it) {
                CountDownTimerLiveModel.CountDownState.DONE -> {
                    binding.llrouteMessage.visibility = View.GONE
                }

                else -> {}
            }
        }
        countDownTimer = ViewModelProviders.of(this).get(CountDownTimerLiveModel::class.java)
        countDownTimer.getCountDownState().observe(this, countDownStateObserver)
    }

    /**
     * Saved instance values are merged into the activity's intent, or into a blank intent, so they
     * override extras with the same key. Every model then reads that merged intent. Note that this
     * modifies the activity's own intent.
     */
    private fun restoreState(bundle: Bundle?) {
        val intent = activity?.intent ?: Intent()
        bundle?.also { intent.putExtras(it) }
        layersModel.restoreState(intent)
        locationModel.restoreState(intent)
        navigationModel.setLocationStore(locationModel)
        navigationModel.restoreState(intent)
        // MOVEMENT_TOLERANCE and MAP_RELOAD_MARGIN are read as ints with defaults of 5 and 700.
        movementTolerance = intent.getIntExtra("MOVEMENT_TOLERANCE", 5).toDouble()
        radiusTolerance = intent.getIntExtra("MAP_RELOAD_MARGIN", 700)
    }

    /**
     * Starts the countdown with 6 only when the timer is idle and a non-empty message was actually
     * shown. DONE hides the message again.
     */
    private fun showParkingMessage(route: DirectionsRoute?) {
        if (countDownTimer.isIdle() && doShowParkingMessage(route)) {
            countDownTimer.start(6)
        }
    }

    /**
     * Shows the message again while a countdown is running but the message view is not visible.
     */
    private fun showParkingMessageIfHidden() {
        if (countDownTimer.isRunning()) {
            if (binding.llrouteMessage.visibility != View.VISIBLE)
                doShowParkingMessage(navigationModel.currentRoute.value?.routes()?.firstOrNull())
        }
    }

    /**
     * Clears the pending flag before delivering it, so a second call does nothing.
     */
    private fun stopNavigatonIfNeeded() {
        foundParking?.also {
            foundParking = null
            setNavigationResult(it)
        }
    }

    /**
     * IS_PAUSED is always the inverse of isParked. RESULT_OK is sent only when the model is in its
     * loaded state and a user location is known. Example: parked with a location gives RESULT_OK,
     * IS_PAUSED false, LAST_LOCATION and PARKED_SUCCESSFULLY_KEY. Otherwise RESULT_CANCELED is
     * sent.
     */
    private fun setNavigationResult(isParked: Boolean) {
        "setNavigationResult isParked:$isParked"
        // The model is told the navigation ended before the result intent is built.
        navigationModel.endNavigation(isParked)
        val intent = Intent().apply {
            putExtra("IS_PAUSED", !isParked)
        }
        if (navigationModel.inLoadedState()) {
            val location = locationModel.userLocation.value
            val destination = activity?.intent?.getStringExtra("DESTINATION")
            intent.putExtra("ORIGINAL_DESTINATION", destination)
            if (location != null) {
                intent.putExtra("LAST_LOCATION", RenlazaUtil.getValue(location))
                intent.putExtra("PARKED_SUCCESSFULLY_KEY", isParked)
                viewModel.onSetNavigationResult(Activity.RESULT_OK, intent)
                return
            }
        }
        viewModel.onSetNavigationResult(Activity.RESULT_CANCELED, intent)
    }

    /**
     * Ambient and directional lights with default settings, added together with the extruded
     * buildings.
     */
    private fun setupLights3D(style: Style) {
        style.setLight(
            ambientLight { },
            directionalLight { }
        )
    }

    /**
     * Extrudes only features whose "extrude" property equals "true", from zoom 15 up. Height and
     * base come from each feature's height and min_height properties, drawn grey at 0.6 opacity.
     */
    private fun setupBuildings(style: Style) {
        val fillExtrusionLayer = FillExtrusionLayer(BUILDING_LAYER_ID, BUILDING_SOURCE_ID).apply {
            sourceLayer("building")
            filter(Expression.eq(Expression.get("extrude"), Expression.literal("true")))
            minZoom(15.0)
            fillExtrusionColor(Color.parseColor("#aaaaaa"))
            fillExtrusionHeight(
                Expression.get("height")
            )
            fillExtrusionBase(
                Expression.get("min_height")
            )
            fillExtrusionOpacity(0.6)
            fillExtrusionAmbientOcclusionIntensity(0.3)
            fillExtrusionAmbientOcclusionRadius(3.0)
            fillExtrusionEdgeRadius(0.6)
        }
        style.addLayer(fillExtrusionLayer)
    }

    private fun setupStopListener() {
        // Closes the host activity directly; no navigation result is set here.
        binding.stop.setOnClickListener { activity?.finish() }
    }

    /**
     * With location permission granted, it shows the parking message again if needed; otherwise it
     * asks for permission through permissionsManager.
     */
    private fun runNavigation() {
        if (PermissionsManager.areLocationPermissionsGranted(requireContext())) {
            showParkingMessageIfHidden()
            Log.i(TAG, "Setting up a route...")
        }
        else {
            permissionsManager.requestLocationPermissions(requireActivity())
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. In either case this returns false and leaves the
     * view untouched; otherwise it shows the message and returns true.
     */
    fun doShowParkingMessage(route: DirectionsRoute?) : Boolean {
        return if (TextUtils.isEmpty(RenlazaUtil.getParkingMessage(route))) {
            false
        } else {
            binding.llrouteMessage.visibility = View.VISIBLE
            true
        }
    }

    /**
     * Draws nothing when the collection is null, has no features, or the style is not loaded.
     */
    fun displayGarages(garages: FeatureCollection?) {
        garages?.also {
            if (it.features() != null && it.features()!!.size > 0) {
                binding.renlazaNavigationView.getMapboxMap().getStyle()?.apply {
                    GarageDisplay.displayGarages(context, this, garages)
                }
            }
        }

    }

    /**
     * Drawn only when the layer and its value are both non-null.
     */
    fun displayLayers(layer: RenlazaLayer?) {
        layer?.also {
            layer.value?.let {
                layer.displayOnMap(binding.renlazaNavigationView.getMapboxMap())
            }
        }
    }

    /**
     * No route is requested until the provider has a last location; a null end point is ignored as
     * well.
     */
    fun onNavigationReady(point: Point?) {
        if (point == null) {
            return
        }
        val lastLocation = navigationLocationProvider.lastLocation?.toPoint()
        lastLocation?.also {
            findRoute(it, point)
        }
    }

    /**
     * Forwards permission results to permissionsManager.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Runs on every enhanced location. Until a last location exists it returns without setting
     * isRunning, so the next update tries again. After that, the destination route is requested
     * (when a DESTINATION extra was given) and the model observers are registered once.
     */
    fun onNavigationReady() {
        if (isRunning) return
        val lastLocation = navigationLocationProvider.lastLocation?.toPoint()
        lastLocation?.also {
            activity?.intent?.let { intent ->
                RenlazaUtil.point(intent.getStringExtra("DESTINATION"))?.let { destination -> findRoute(it, destination) }
            }

            // Registered only after the destination request has been made, so the route and
            // location observers start once a position is known.
            registerNavigationModel()
            isRunning = true
        }

    }

}
