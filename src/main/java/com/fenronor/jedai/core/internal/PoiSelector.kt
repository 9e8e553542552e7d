/*
 * Picks one POI for a visit event. selectPoi scans the candidates in order and replaces the
 * current best whenever isBetter says the candidate wins. isBetter ranks algorithm types as 3,
 * then 4, then 12, then 1, then 7, then 11. A candidate of type 3, 4 or 12 wins outright against
 * any lower-ranked best. A candidate of type 1, 7 or 11 wins against a lower-ranked best only when
 * isNear places the visit inside its polygon or within 60 m. When the best and the candidate are
 * both type 1, both 7 or both 11, isCloser decides by distance. The counters in the companion
 * object are shared by every instance.
 */
package com.fenronor.jedai.core.internal

import android.location.Location

import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.common.poi.SmartPoiAlgorithmType
import com.fenronor.jedai.common.visit.VisitEvent

class PoiSelector : PoiSelectionStrategy {
    companion object {
        private var flowState = 0
        private var flowCounter = 1

        // Ranks the candidate against the current best by algorithm type, then by distance or proximity.
        private fun isBetter(poi: Poi, visit: VisitEvent, currentBest: Poi?): Boolean {
            var counter = flowCounter
            val check = counter + 95
            flowState = check % 128
            if (check % 2 != 0) {
                throw NullPointerException()
            }
            // The first candidate is taken as long as no best exists yet.
            if (currentBest == null) {
                counter += 109
                flowState = counter % 128
                return true
            }
            val algorithm3 = SmartPoiAlgorithmType.Algorithm_3
            // A best of type 3 is never replaced. A best of type 4 or 12 can be replaced only by a
            // higher-ranked type, so among candidates of the same one of these types the earliest
            // in the list is kept.
            if (currentBest.getAlgorithmType() != algorithm3.getAlgorithmTypeId()) {
                if (poi.getAlgorithmType() == algorithm3.getAlgorithmTypeId()) {
                    return true
                }
                val algorithm4 = SmartPoiAlgorithmType.Algorithm_4
                if (currentBest.getAlgorithmType() != algorithm4.getAlgorithmTypeId()) {
                    flowCounter = (flowState + 117) % 128
                    if (poi.getAlgorithmType() == algorithm4.getAlgorithmTypeId()) {
                        return true
                    }
                    val algorithm12 = SmartPoiAlgorithmType.Algorithm_12
                    if (currentBest.getAlgorithmType() != algorithm12.getAlgorithmTypeId()) {
                        flowCounter = (flowState + 65) % 128
                        if (poi.getAlgorithmType() == algorithm12.getAlgorithmTypeId()) {
                            return true
                        }
                        val algorithm1 = SmartPoiAlgorithmType.Algorithm_1
                        // Once the best is type 1, only another type 1 candidate that is at least
                        // as close can replace it. Candidates of type 7, type 11 or unlisted types
                        // cannot replace it.
                        if (currentBest.getAlgorithmType() == algorithm1.getAlgorithmTypeId()) {
                            if (poi.getAlgorithmType() == algorithm1.getAlgorithmTypeId()) {
                                return isCloser(poi, visit, currentBest)
                            }
                        } else {
                            // A type 1 candidate outranks a best of type 7, type 11 or an unlisted
                            // type only when the visit lies near it.
                            if (poi.getAlgorithmType() == algorithm1.getAlgorithmTypeId() && isNear(
                                    poi,
                                    visit.getLocation()
                                )
                            ) {
                                return true
                            }
                            val algorithm7 = SmartPoiAlgorithmType.Algorithm_7
                            // A type 7 best is displaced within its tier only by a type 7
                            // candidate that is at least as close.
                            if (currentBest.getAlgorithmType() == algorithm7.getAlgorithmTypeId()) {
                                if (poi.getAlgorithmType() == algorithm7.getAlgorithmTypeId()) {
                                    flowCounter = (flowState + 57) % 128
                                    return isCloser(poi, visit, currentBest)
                                }
                            } else {
                                if (poi.getAlgorithmType() == algorithm7.getAlgorithmTypeId() && isNear(
                                        poi,
                                        visit.getLocation()
                                    )
                                ) {
                                    val nearCheck = flowCounter + 101
                                    flowState = nearCheck % 128
                                    return nearCheck % 2 == 0
                                }
                                val algorithm11 = SmartPoiAlgorithmType.Algorithm_11
                                // A type 11 best is displaced only by a type 11 candidate that is
                                // at least as close. A near type 11 candidate outranks only a best
                                // of an unlisted type.
                                if (currentBest.getAlgorithmType() == algorithm11.getAlgorithmTypeId()) {
                                    if (poi.getAlgorithmType() == algorithm11.getAlgorithmTypeId()) {
                                        return isCloser(poi, visit, currentBest)
                                    }
                                } else if (poi.getAlgorithmType() == algorithm11.getAlgorithmTypeId() && isNear(
                                        poi,
                                        visit.getLocation()
                                    )
                                ) {
                                    flowState = (flowCounter + 21) % 128
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            // Every other pairing keeps the current best. In particular, candidates of unlisted
            // types never displace a non-null best.
            return false
        }

        // Inside the polygon when the POI has one, else within 60 metres of its centre.
        private fun isNear(poi: Poi, visitLocation: Point?): Boolean {
            var counter = flowCounter
            val check = counter + 105
            flowState = check % 128
            if (check % 2 != 0) {
                val unused = 37 / 0
            }
            // A visit without a location never counts as near any POI.
            if (visitLocation == null) {
                counter += 27
                flowState = counter % 128
                return false
            }
            // Without a polygon, Location.distanceBetween writes the geodesic distance in metres
            // to the first results slot. The test is a strict less-than, so exactly 60 m does not
            // count as near.
            if (poi.getPolygon() == null) {
                val distanceCheck = flowCounter + 119
                flowState = distanceCheck % 128
                val fArr = FloatArray(1)
                Location.distanceBetween(
                    visitLocation.getLatitude(),
                    visitLocation.getLongitude(),
                    poi.getLatitude(),
                    poi.getLongitude(),
                    fArr
                )
                return if (distanceCheck % 2 != 0) {
                    fArr[1] < 60.0f
                } else {
                    fArr[0] < 60.0f
                }
            }
            // When a polygon exists, containment of the visit point alone decides, and the 60 m
            // radius is not used.
            val polygon: Polygon? = poi.getPolygon()
            if (polygon != null) {
                flowState = (flowCounter + 49) % 128
                return polygon.contains(visitLocation)
            }
            return false
        }

        /**
         * Compares the visit's distance to the candidate and to the current best. The result is
         * false when the visit has no location.
         */
        private fun isCloser(poi: Poi, visit: VisitEvent, currentBest: Poi): Boolean {
            val location: Location? = visit.getLocation()?.let { LocationMapper.toLocation(it) }
            if (location != null) {
                val check = flowState + 73
                flowCounter = check % 128
                if (check % 2 == 0) {
                    location.distanceTo(LocationMapper.toLocation(poi))
                    location.distanceTo(LocationMapper.toLocation(currentBest))
                    throw NullPointerException()
                }
                // Because the comparison is <=, an exact tie such as 40 m against 40 m lets the
                // later candidate replace the earlier best.
                if (location.distanceTo(LocationMapper.toLocation(poi))
                    <= location.distanceTo(LocationMapper.toLocation(currentBest))
                ) {
                    flowState = (flowCounter + 37) % 128
                    return true
                }
                return false
            }
            return false
        }
    }

    override fun selectPoi(poiList: List<Poi>, visit: VisitEvent): Poi? {
        // An empty list gives null without calling isBetter.
        if (poiList.isEmpty()) {
            val check = flowCounter + 109
            flowState = check % 128
            if (check % 2 != 0) {
                val unused = 35 / 0
            }
            return null
        }
        var currentBest: Poi? = null
        // This is a single pass in list order. The order matters because the same-type rules keep
        // the earliest candidate while the distance tie rule favours the later one.
        for (poi in poiList) {
            if (isBetter(poi, visit, currentBest)) {
                val check = flowCounter + 45
                flowState = check % 128
                if (check % 2 != 0) {
                    throw NullPointerException()
                }
                currentBest = poi
            }
        }
        val check = flowCounter + 81
        flowState = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
        // Returns the candidate that won last, or null if no candidate was ever accepted.
        return currentBest
    }
}
