/*
 * Passes off-route state changes to NavigationModel, but only when the state becomes off route;
 * returning to the route is ignored.
 */
package com.renlaza.sdk.android.navigation.offroute

import com.mapbox.navigation.core.trip.session.OffRouteObserver
import com.renlaza.sdk.android.navigation.model.NavigationModel

internal class OffRouteHandler(private val navigationModel: NavigationModel) : OffRouteObserver {

    override fun onOffRouteStateChanged(offRoute: Boolean) {
        if (offRoute) {
            navigationModel.onOffRoute()
        }
    }

}
