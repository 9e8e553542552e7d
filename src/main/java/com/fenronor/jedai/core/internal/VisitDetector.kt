package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.SimulatedVisitConfig
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit

/** Detects visits (stays at one place) from the location stream and reports them to listeners. */
interface VisitDetector {
    fun start()
    fun stop()
    fun addListener(listener: Listener)
    fun removeListener(listener: Listener)

    /** Plays a simulated visit; false when one could not be started. */
    fun startSimulation(config: SimulatedVisitConfig): Boolean
    fun onLocationChanged(location: Location)

    /** The visit in progress, or null. */
    fun currentVisit(): Visit?

    /** Attaches the POI to the visit in progress; true when a visit took it. */
    fun processPoi(poi: Poi): Boolean

    /** Sets the POI (and optionally the end) of the visit that was in progress at the given time. */
    fun updateVisit(exitTimeStamp: Long, poi: Poi, endVisit: Boolean)
}
