// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.ui.maps.camera.lifecycle:
// any other camera change (a gesture or an app call) stops the navigation camera.
package com.mapbox.navigation.ui.maps.camera.lifecycle

import com.mapbox.maps.plugin.animation.CameraAnimationsLifecycleListener
import com.mapbox.navigation.ui.maps.camera.NavigationCamera

class NavigationBasicGesturesHandler(private val navigationCamera: NavigationCamera) : CameraAnimationsLifecycleListener {
    override fun onAnimatorStarting(owner: String?) {
        navigationCamera.requestNavigationCameraToIdle()
    }
}
