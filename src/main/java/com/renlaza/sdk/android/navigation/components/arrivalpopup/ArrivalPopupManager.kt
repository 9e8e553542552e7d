package com.renlaza.sdk.android.navigation.components.arrivalpopup

import android.app.Activity
import android.view.View
import com.mapbox.geojson.Point
import com.mapbox.maps.plugin.locationcomponent.LocationConsumer
import com.mapbox.navigation.ui.maps.location.NavigationLocationProvider
import com.mapbox.turf.TurfMeasurement
import com.renlaza.sdk.android.navigation.databinding.RenlazaNavigationFragmentBinding
import com.renlaza.sdk.android.navigation.util.RenlazaOptions

/**
 * Shows the arrival popup once a location from the provider comes within the
 * DESTINATION_REACHED_THRESHOLD extra (metres, default 100) of the destination, then stops
 * listening.
 */
internal class ArrivalPopupManager(
    private val binding: RenlazaNavigationFragmentBinding,
    private val destination: Point,
    private val locationProvider: NavigationLocationProvider,
) : LocationConsumer {
    private val threshold = (binding.root.context as? Activity)?.intent
        ?.getIntExtra(RenlazaOptions.DESTINATION_REACHED_THRESHOLD, 100) ?: 100

    init {
        binding.destinationPopup.visibility = View.GONE
        locationProvider.registerLocationConsumer(this)
    }

    override fun onLocationUpdated(vararg location: Point) {
        val current = location.lastOrNull() ?: return
        if (TurfMeasurement.distance(current, destination, "meters") <= threshold) {
            binding.destinationPopup.visibility = View.VISIBLE
            binding.tvDestinationArrived?.visibility = View.VISIBLE
            locationProvider.unRegisterLocationConsumer(this)
        }
    }

    override fun onBearingUpdated(vararg bearing: Double) {}
}
