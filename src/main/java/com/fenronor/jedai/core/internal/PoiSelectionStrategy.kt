package com.fenronor.jedai.core.internal

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent

/** Picks the POI a visit belongs to from the candidates, or null when none fits. */
interface PoiSelectionStrategy {
    fun selectPoi(poiList: List<Poi>, visit: VisitEvent): Poi?
}
