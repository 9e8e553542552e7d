package com.fenronor.jedai.core.internal

import android.location.Location
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.poi.config.RemoteCacheablePoiConfig

/** Local cache of the POIs a [BasePoiProvider] fetched, by location. */
interface PoiCache {
    /** The cached POIs around [location], or null when none are cached for it. */
    fun poisFor(location: Location): List<Poi>?

    /** Stores [pois] fetched for [location]. */
    fun cachePois(pois: List<Poi>, location: Location)

    /** Drops everything cached. */
    fun clear()

    /** The configuration of this cache (identifier, geohash precision). */
    fun config(): RemoteCacheablePoiConfig
}
