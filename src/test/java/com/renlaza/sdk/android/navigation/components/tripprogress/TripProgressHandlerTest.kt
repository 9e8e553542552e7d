package com.renlaza.sdk.android.navigation.components.tripprogress

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import backend.RenlazaServer
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.navigation.base.options.NavigationOptions
import com.mapbox.navigation.base.route.NavigationRoute
import com.mapbox.navigation.base.trip.model.RouteLegProgress
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.MapboxNavigation
import com.mapbox.navigation.core.arrival.ArrivalObserver
import com.mapbox.navigation.core.replay.route.ReplayRouteMapper
import com.renlaza.sdk.android.navigation.R
import com.renlaza.sdk.android.navigation.databinding.RenlazaNavigationFragmentBinding
import com.renlaza.sdk.android.navigation.model.LocationModel
import com.renlaza.sdk.android.navigation.model.NavigationModel
import com.renlaza.sdk.android.navigation.model.VariableState
import com.renlaza.sdk.android.navigation.util.RenlazaOptions
import com.renlaza.sdk.android.navigation.util.RenlazaUtil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // SDK code: no need for the app's own start-up
class TripProgressHandlerTest {
    @Test
    fun fedLocationsAdvanceTheBackendRouteToArrival() {
        // As on Android: Retrofit's Platform reads this once, and only then posts callbacks on the main thread.
        val vmName = System.setProperty("java.vm.name", "Dalvik")
        val server = RenlazaServer.start(0)
        try {
            val app = RuntimeEnvironment.getApplication()
            val intent = Intent().putExtra(RenlazaOptions.RENLAZA_URL, server.baseUrl())
                .putExtra(RenlazaOptions.DESTINATION, "50.0620,19.9370")
            val locations = LocationModel(app)
            val model = NavigationModel(app).apply { setLocationStore(locations); restoreNavigation(intent) }
            model.renlazaOptions.isAllowDestinationSelection = true
            locations.updateUserLocation(RenlazaUtil.location(Point.fromLngLat(19.9250, 50.0700)))
            model.changeDestination(Point.fromLngLat(19.9370, 50.0620))
            for (i in 0 until 500) {
                if (model.routeState.value != VariableState.LOADING) break
                Thread.sleep(10)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertEquals(VariableState.LOADED, model.routeState.value)
            val route = model.currentRoute.value!!.routes()[0]

            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val binding = RenlazaNavigationFragmentBinding.inflate(LayoutInflater.from(activity))
            val handler = TripProgressHandler().apply { init(route); attachBinding(binding) }
            val navigation = MapboxNavigation(NavigationOptions.Builder(app).build())
            val shown = mutableListOf<Pair<Int, String>>()
            val fractions = mutableListOf<Float>()
            var arrived = false
            navigation.registerRouteProgressObserver(handler.getRouteProgressObserver())
            navigation.registerRouteProgressObserver {
                fractions += it.fractionTraveled
                shown += it.currentLegProgress!!.legIndex to binding.legDistanceRemaining.text.toString()
            }
            navigation.registerArrivalObserver(object : ArrivalObserver {
                override fun onFinalDestinationArrival(routeProgress: RouteProgress) { arrived = true }
                override fun onNextRouteLegStart(routeLegProgress: RouteLegProgress) {}
                override fun onWaypointArrival(routeProgress: RouteProgress) {}
            })
            navigation.setNavigationRoutes(listOf(NavigationRoute(route, "route#0")))
            navigation.startReplayTripSession()
            val line = LineString.fromPolyline(route.geometry()!!, 6).coordinates()
            navigation.mapboxReplayer.pushEvents(ReplayRouteMapper().mapPointsToEvents(line, 0.0, 10.0))
            navigation.mapboxReplayer.playbackSpeed(10.0)
            navigation.mapboxReplayer.play()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10))

            assertTrue(arrived)
            // computed from each fix, rising along the route (leg lengths are rounded at the waypoint)
            assertTrue(fractions.first() < 0.01f && fractions.zipWithNext().all { (a, b) -> b > a - 0.001f })
            assertEquals(1f, fractions.last(), 0.001f)
            // the first leg leads to the destination, the second is the parking search
            assertEquals(2, route.legs()!!.size)
            assertTrue(shown.first().second, shown.first().second.startsWith(app.getString(R.string.toDestinationDistance)))
            val search = shown.last { it.first == 1 }.second
            assertTrue(search, search.startsWith(app.getString(R.string.parkingSearchDistance)))
        } finally {
            server.stop()
            System.setProperty("java.vm.name", vmName)
        }
    }
}
