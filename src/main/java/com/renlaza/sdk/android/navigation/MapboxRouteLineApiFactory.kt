/*
 * A factory function object where each call builds a new MapboxRouteLineApi from options built
 * with no settings changed.
 */
package com.renlaza.sdk.android.navigation

import com.mapbox.navigation.ui.maps.route.line.api.MapboxRouteLineApi
import com.mapbox.navigation.ui.maps.route.line.model.MapboxRouteLineApiOptions

internal object MapboxRouteLineApiFactory : () -> MapboxRouteLineApi {

    override fun invoke() =  MapboxRouteLineApi(MapboxRouteLineApiOptions.Builder().build())

}
