package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent

/** A source of POIs around a location. */
interface PoiProvider {
    /** POIs around the location; null when they could not be fetched. */
    fun findPois(location: Location): List<Poi>?

    /** POIs around the location of a visit event; null when the event has no location. */
    fun findPoisForVisit(event: VisitEvent): List<Poi>?

    /** Drops everything cached. */
    fun clear()
}
