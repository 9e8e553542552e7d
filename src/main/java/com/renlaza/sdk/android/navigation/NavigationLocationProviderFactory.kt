/*
 * A factory function object that returns a new NavigationLocationProvider on every call.
 */
package com.renlaza.sdk.android.navigation

import com.mapbox.navigation.ui.maps.location.NavigationLocationProvider

internal object NavigationLocationProviderFactory : () -> NavigationLocationProvider {

    override fun invoke() =  NavigationLocationProvider()

}
