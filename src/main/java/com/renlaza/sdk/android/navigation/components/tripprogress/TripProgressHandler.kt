/*
 * Fills the trip progress card from route progress updates. init records whether the route is a
 * Renlaza route and how many legs it has. attachBinding supplies the views, the context and both
 * formatters. The observer from getRouteProgressObserver forwards each update to
 * updateTripProgress, which uses this shared state. Before attachBinding runs, the binding is null
 * and updates change nothing on screen. If init has not run, numberOfLegs stays 0 and the distance
 * gets no label.
 */
package com.renlaza.sdk.android.navigation.components.tripprogress

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import com.mapbox.api.directions.v5.models.DirectionsRoute
import com.mapbox.navigation.base.formatter.DistanceFormatterOptions
import com.mapbox.navigation.base.trip.model.RouteProgress
import com.mapbox.navigation.core.formatter.MapboxDistanceFormatter
import com.mapbox.navigation.core.trip.session.RouteProgressObserver
import com.mapbox.navigation.tripdata.progress.model.TimeRemainingFormatter
import com.renlaza.sdk.android.navigation.R
import com.renlaza.sdk.android.navigation.components.route.RouteUtil
import com.renlaza.sdk.android.navigation.databinding.RenlazaNavigationFragmentBinding

/**
 * Shows the remaining distance and time of the current route leg in the trip progress card.
 */
internal class TripProgressHandler {

    private var binding: RenlazaNavigationFragmentBinding? = null

    private var timeRemainingFormatter: TimeRemainingFormatter? = null
    private var formatter: MapboxDistanceFormatter? = null
    private var context: Context? = null

    /**
     * Both values are set only by init, from the route's options and its legs list; a null legs
     * list counts as 0.
     */
    private var renlazaRoute = false
    private var numberOfLegs = 0

    private val routeProgressObserver = RouteProgressObserver { routeProgress ->
        updateTripProgress(routeProgress)
    }

    internal fun getRouteProgressObserver() = routeProgressObserver

    fun init(route: DirectionsRoute) {
        renlazaRoute = RouteUtil.isRenlazaRoute(route)
        numberOfLegs = route.legs()?.size ?: 0
    }

    /**
     * Picks the label that goes before the distance. With 0 legs the label is empty. With 1 leg it
     * is the parking-search label for Renlaza routes and the destination label otherwise. With
     * more legs, leg 0 gets the destination label and every later leg gets parking search; for
     * example, leg index 1 of a 2-leg route gets parkingSearchDistance.
     */
    private fun resolveRemainingDistanceText(legIndex: Int): String {

        if (numberOfLegs == 0) {
            return ""
        }

        if (numberOfLegs == 1) {

            val context = this.context ?: return ""
            return if (renlazaRoute) {
                context.getString(R.string.parkingSearchDistance)
            } else {
                context.getString(R.string.toDestinationDistance)
            }
        }

        val context = this.context ?: return ""
        if (legIndex == 0) {
            return context.getString(R.string.toDestinationDistance)
        } else {
            return context.getString(R.string.parkingSearchDistance)
        }
    }

    private fun updateTripProgress(progress: RouteProgress) {
        // The card is made visible before the leg check, so it shows even when the progress has no
        // current leg.
        binding?.tripProgressCard?.visibility = View.VISIBLE

        val currentLegProgress = progress.currentLegProgress ?: return

        val distanceRemainingBuilder = SpannableStringBuilder(resolveRemainingDistanceText(currentLegProgress.legIndex))
        distanceRemainingBuilder.append(formatter?.formatDistance(currentLegProgress.distanceRemaining))
        binding?.legDistanceRemaining?.text = SpannableString.valueOf(distanceRemainingBuilder)

        binding?.legTimeRemaining?.text =
            timeRemainingFormatter?.format(currentLegProgress.durationRemaining)
    }

    fun attachBinding(binding: RenlazaNavigationFragmentBinding) {
        this.binding = binding

        val context = binding.root.context
        this.context = context
        // Without a context, the formatters stay null and the distance and time texts are not
        // filled.
        if (context == null) {
            return
        }

        timeRemainingFormatter = TimeRemainingFormatter(context, null)
        formatter = MapboxDistanceFormatter(DistanceFormatterOptions.Builder(context).build())
    }
}
