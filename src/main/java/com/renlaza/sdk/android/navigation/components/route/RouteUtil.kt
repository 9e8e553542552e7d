package com.renlaza.sdk.android.navigation.components.route

import com.mapbox.api.directions.v5.models.DirectionsRoute

internal object RouteUtil {

    fun isRenlazaRoute(route: DirectionsRoute): Boolean {

        // Routes without route options can't be classified, so they count as non-Renlaza.
        if (route.routeOptions() == null) {
            return false
        }

        return route.routeOptions()!!.baseUrl().contains("renlaza")
    }

}
