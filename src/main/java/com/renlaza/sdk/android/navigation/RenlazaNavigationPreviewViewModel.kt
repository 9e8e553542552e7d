/*
 * Extends the navigation view model with a replaceable start-navigation callback that defaults to
 * the no-op, plus live data holding a directions route.
 */
package com.renlaza.sdk.android.navigation

import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.mapbox.api.directions.v5.models.DirectionsRoute

class RenlazaNavigationPreviewViewModel: RenlazaNavigationViewModel() {
    var onStartNavigation : (Intent, Class<*>) -> Unit = NoOpStartNavigation
    var directionsRoute = MutableLiveData<DirectionsRoute>()
}
