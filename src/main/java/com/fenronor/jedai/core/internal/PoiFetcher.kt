package com.fenronor.jedai.core.internal

/** Fetches the raw POI response for a geohash cell. */
fun interface PoiFetcher {
    /** The response body, or null when the request failed. */
    fun requestFor(geoHash: String): String?
}
