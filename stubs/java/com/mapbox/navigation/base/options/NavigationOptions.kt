// Stand-in for the (unserved) Mapbox Navigation package com.mapbox.navigation.base.options.
package com.mapbox.navigation.base.options

import android.content.Context
import com.mapbox.common.location.LocationProviderRequest

class LocationOptions private constructor(val request: LocationProviderRequest) {
    class Builder {
        private var request = LocationProviderRequest.Builder().build()
        fun request(request: LocationProviderRequest) = apply { this.request = request }
        fun build() = LocationOptions(request)
    }
}

class NavigationOptions private constructor(val applicationContext: Context, val locationOptions: LocationOptions) {
    class Builder(context: Context) {
        private val applicationContext = context.applicationContext
        private var locationOptions = LocationOptions.Builder().build()
        fun locationOptions(locationOptions: LocationOptions) = apply { this.locationOptions = locationOptions }
        fun build() = NavigationOptions(applicationContext, locationOptions)
    }
}
