package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.Visit

/** Keeps the detected visits: the one in progress and the ones stored before it. */
interface VisitTracker {
    /** The latest visit, ended or not; null when there is none. */
    val currentVisit: Visit?

    /** Attaches the POI to the visit in progress; true when a visit took it. */
    fun handlePoi(poi: Poi): Boolean

    /** Sets the POI of the visit in progress at the given time and ends it when asked. */
    fun updateVisit(exitTimeStamp: Long, poi: Poi, endVisit: Boolean)

    /** The visit that was in progress at the given time, or null. */
    fun visitAt(timestamp: Long): Visit?
}
