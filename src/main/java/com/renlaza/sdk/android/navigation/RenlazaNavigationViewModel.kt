package com.renlaza.sdk.android.navigation

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mapbox.navigation.base.trip.model.RouteProgress

/**
 * Shared by the hosting activity and RenlazaNavigationFragment. The activity sets the callbacks the
 * fragment invokes (all do nothing until set) and observes routeProgress.
 */
open class RenlazaNavigationViewModel : ViewModel() {
    var onBackPressed: () -> Unit = {}
    var onFinishParking: (isParked: Boolean) -> Unit = {}
    var onChangeHeatmapStyle: (layerStyle: Int) -> Unit = {}
    var onSetNavigationResult: (resultCode: Int, data: Intent) -> Unit = { _, _ -> }
    val routeProgress = MutableLiveData<RouteProgress>()
}
