package com.fenronor.jedai.core.internal

/** Stores place visits. */
interface PlaceVisitStore {
    fun insertVisits(visits: List<PlaceVisit>)
}
