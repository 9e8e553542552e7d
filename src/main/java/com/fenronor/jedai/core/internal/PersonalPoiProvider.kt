/*
 * Looks up personal points of interest near a location through PersonalPoiManager, keyed by the
 * configured algorithm type id, then keeps the ones under 100 meters away. Those are ranked by
 * distance and trimmed to ten. findPoisForVisit reuses findPois after converting the visit's point
 * with LocationMapper. setConfig must run before either lookup, because config is lateinit and
 * reading it earlier throws UninitializedPropertyAccessException.
 */
package com.fenronor.jedai.core.internal

import android.location.Location
import android.util.Pair
import com.fenronor.jedai.common.poi.PersonalPoiManager
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType3Config
import com.fenronor.jedai.common.poi.config.PoiProviderConfig
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.logger.JedAILogger

internal class PersonalPoiProvider(personalPoiManager: PersonalPoiManager) : PoiProvider {
    private val personalPoiManager: PersonalPoiManager
    private val logger = JedAILogger.getLogger(PersonalPoiProvider::class.java)
    /**
     * Set only through setConfig and read on every lookup in getPersonalPois.
     */
    private lateinit var config: PoiAlgorithmType3Config

    init {
        this.personalPoiManager = personalPoiManager
    }

    private fun getPersonalPois(location: Location): List<Poi> {
        // The key is the algorithm type id as a string; a null result becomes an empty list below,
        // so later steps never see null.
        val personalPoiList: List<Poi>? = personalPoiManager.getPersonalPoiList(location, config.algorithmType.algorithmTypeId.toString())
        var usePers: List<Poi> = listOf<Poi>()
        if (personalPoiList != null) {
            usePers = personalPoiList
        }
        return usePers
    }

    // Pairs each POI closer than 100 meters to the location with its distance.
    private fun filterNearby(pois: List<Poi>, location: Location): List<Pair<Poi, Float>> {
        val nearby = ArrayList<Pair<Poi, Float>>()
        for (poi in pois) {
            // Holds only the POI's coordinates so that Location.distanceTo can give the distance
            // in meters.
            val locToCompare = Location("")
            locToCompare.setLatitude(poi.latitude)
            locToCompare.setLongitude(poi.longitude)
            val distanceTo: Float = location.distanceTo(locToCompare)
            var usePoiPers: Pair<Poi, Float>? = null
            // The comparison is strict, so a POI exactly 100 meters away is dropped.
            if (distanceTo < 100.0f) {
                usePoiPers = Pair(poi, distanceTo)
            }
            if (usePoiPers != null) {
                nearby.add(usePoiPers)
            }
        }
        return nearby
    }

    /**
     * Does nothing, so config and the manager stay as they are.
     */
    override fun clear() {
    }

    // Returns at most ten nearby personal POIs, closest first.
    override fun findPois(location: Location): List<Poi> {
        val nearby = filterNearby(getPersonalPois(location), location)
        // sortedWith is stable, so POIs at equal distance keep the manager's order.
        val sorted = nearby.sortedWith(Comparator { left, right -> left.second.compareTo(right.second) })
        // coerceAtMost caps the end index: 3 nearby gives subList(0, 3), 15 gives the first 10,
        // and none gives an empty list.
        return sorted.subList(0, sorted.size.coerceAtMost(10)).map { it.first }
    }

    override fun findPoisForVisit(recentEvent: VisitEvent): List<Poi>? {
        // Stays null when the visit has no point or the mapper returns null, which is not the same
        // as an empty list of nearby POIs.
        var poiList: List<Poi>? = null
        val point: Point? = recentEvent.location
        if (point != null) {
            val location: Location? = LocationMapper.toLocation(point)
            if (location != null) {
                poiList = findPois(location)
            }
        }
        return poiList
    }

    fun setConfig(config: PoiProviderConfig) {
        // The unchecked cast throws ClassCastException for any other PoiProviderConfig type.
        this.config = config as PoiAlgorithmType3Config
    }

}
