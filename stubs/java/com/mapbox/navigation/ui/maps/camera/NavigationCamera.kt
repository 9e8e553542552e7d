// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.camera: keeps the
// map camera on the viewport data source's following or overview camera. Changes apply at once.
package com.mapbox.navigation.ui.maps.camera

import com.mapbox.maps.MapboxMap
import com.mapbox.maps.plugin.animation.CameraAnimationsPlugin
import com.mapbox.navigation.ui.maps.camera.data.MapboxNavigationViewportDataSource
import com.mapbox.navigation.ui.maps.camera.state.NavigationCameraState
import com.mapbox.navigation.ui.maps.camera.state.NavigationCameraStateChangedObserver
import java.util.concurrent.CopyOnWriteArraySet

class NavigationCamera(
    private val mapboxMap: MapboxMap,
    private val cameraPlugin: CameraAnimationsPlugin,
    private val viewportDataSource: MapboxNavigationViewportDataSource,
) {
    var state = NavigationCameraState.IDLE
        private set
    private val observers = CopyOnWriteArraySet<NavigationCameraStateChangedObserver>()

    init {
        viewportDataSource.registerUpdateObserver { moveTo(state) }
    }

    /** Gets the current state at once. */
    fun registerNavigationCameraStateChangeObserver(observer: NavigationCameraStateChangedObserver) {
        observers.add(observer)
        observer.onNavigationCameraStateChanged(state)
    }

    fun requestNavigationCameraToFollowing() = transition(NavigationCameraState.TRANSITION_TO_FOLLOWING, NavigationCameraState.FOLLOWING)

    fun requestNavigationCameraToOverview() = transition(NavigationCameraState.TRANSITION_TO_OVERVIEW, NavigationCameraState.OVERVIEW)

    fun requestNavigationCameraToIdle() = setState(NavigationCameraState.IDLE)

    private fun transition(via: NavigationCameraState, target: NavigationCameraState) {
        if (state == target) return
        setState(via)
        moveTo(target)
        setState(target)
    }

    private fun moveTo(target: NavigationCameraState) = when (target) {
        NavigationCameraState.FOLLOWING -> mapboxMap.setCamera(viewportDataSource.followingCamera)
        NavigationCameraState.OVERVIEW -> mapboxMap.setCamera(viewportDataSource.overviewCamera)
        else -> {}
    }

    private fun setState(newState: NavigationCameraState) {
        if (state == newState) return
        state = newState
        observers.forEach { it.onNavigationCameraStateChanged(newState) }
    }
}
