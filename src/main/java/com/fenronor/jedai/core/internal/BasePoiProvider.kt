/*
 * Finds points of interest for a location by asking the cache first and, on a miss, fetching for
 * the location moved onto its geohash coordinates, then parsing, caching and logging the result.
 * Subclasses supply the fetcher, response parser, cache, geohash function and logger; this class
 * fixes the order in which they are used. Visit events reach the same path through their location,
 * and clearing only empties the cache.
 */
package com.fenronor.jedai.core.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.Location
import android.view.View
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger

abstract class BasePoiProvider : PoiProvider {

	abstract fun poiFetcher(): PoiFetcher
	abstract fun poisFor(response: String): List<Poi>
	abstract fun poiCache(): PoiCache
	abstract fun geoHashOf(location: Location): String
	abstract fun logger(): JedAILogger

	/**
	 * The cache is asked with the raw location and the fetch with the snapped one; a cached empty
	 * list is non-null, so it is returned without fetching, and null comes back only when both the
	 * cache and the fetcher give nothing.
	 */
	final override fun findPois(location: Location): List<Poi>? {
		val pois = fetchFromCache(location) ?: fetchForLocation(snapToGeoHash(location))
		return pois
	}

	final override fun clear() {
		poiCache().clear()
	}

	/**
	 * A null fetcher response skips parsing, logging and caching; otherwise the parsed list is
	 * stored under the snapped location passed in, so later nearby lookups can hit it.
	 */
	private fun fetchForLocation(location: Location): List<Poi>? {
		val geoHash = geoHashOf(location)
		val fetcher = poiFetcher()
		return fetcher.requestFor(geoHash)?.let {
			val pois = poisFor(it)
			logFetch(decodeString("", null, null, Drawable.resolveOpacity(0, 0) + 127).intern(), pois, location)
			poiCache().cachePois(pois, location)
			pois
		}
	}

	/**
	 * Logs on a miss too, in which case the logged count reads null.
	 */
	private fun fetchFromCache(location: Location): List<Poi>? {
		val pois = poiCache().poisFor(location)
		logFetch(decodeString("", null, null, 127 - View.resolveSizeAndState(0, 0, 0)).intern(), pois, location)
		return pois
	}

	/**
	 * Gives null when the event carries no location.
	 */
	final override fun findPoisForVisit(event: VisitEvent): List<Poi>? {
		return event.location?.toLocation()?.let { findPois(it) }
	}

	/**
	 * Round-tripping through encode and decode moves every point in one geohash cell onto the same
	 * coordinates, so nearby requests share one fetch; the copy constructor keeps the other fields
	 * of the original location.
	 */
	private fun snapToGeoHash(location: Location): Location {
		val geoHash = GeoHash.decodeHash(GeoHash.encodeHash(location.latitude, location.longitude))
		return Location(location).apply {
			latitude = geoHash.lat
			longitude = geoHash.lon
		}
	}

	private fun logFetch(tag: String, pois: List<Poi>?, location: Location) {
		logger().finer {
			// Uses the cache's configured precision, which may differ from the precision used when
			// snapping.
			val geohash = GeoHash.encodeHash(location.latitude, location.longitude, poiCache().config().geoHashPrecision)
			buildString {
				append(
						"Fetched $tag ${pois?.size} " +
								"items for [${location.latitude}, ${location.longitude}], " +
								"geohash=${geohash}, " +
								"identifier=${poiCache().config().identifier}"
				)
				// For a non-empty list, adds one fixed string, then each poi's string form, each
				// preceded by another fixed string.
				if (pois != null && pois.isNotEmpty()) {
					append(decodeXorString("", 16619 - Color.blue(0)).intern())
					pois.forEach { poi ->
						append(decodeXorString("", 50543 - Color.alpha(0)).intern())
						append("$poi")
					}
				}
			}
		}
	}

	private companion object {
		private const val XOR_KEY = -5876542199615291292L
		private val decodeTable = charArrayOf()
		private val decodeOffset = 118
		private val decodeFromBytes = true
		private val decodeFromChars = true

		// Decodes an obfuscated literal by reverse lookup in the decode table.
		private fun decodeString(encoded: String?, chars: String?, codes: IntArray?, shift: Int): String {
			val charInput = chars?.toCharArray()
			val byteInput = encoded?.toByteArray(charset(""))
			return synchronized(StringDecodeState.lock) {
				val table = decodeTable
				val offset = decodeOffset
				if (decodeFromBytes) {
					StringDecodeState.length = byteInput!!.size
					val out = CharArray(StringDecodeState.length)
					StringDecodeState.index = 0
					while (StringDecodeState.index < StringDecodeState.length) {
						val position = StringDecodeState.index
						val last = StringDecodeState.length - 1
						out[position] = (table[byteInput[last - position] + shift].code - offset).toChar()
						StringDecodeState.index = position + 1
					}
					return String(out)
				}
				if (decodeFromChars) {
					StringDecodeState.length = charInput!!.size
					val out = CharArray(StringDecodeState.length)
					StringDecodeState.index = 0
					while (StringDecodeState.index < StringDecodeState.length) {
						val position = StringDecodeState.index
						val last = StringDecodeState.length - 1
						out[position] = (table[charInput[last - position].code - shift].code - offset).toChar()
						StringDecodeState.index = position + 1
					}
					return String(out)
				}
				StringDecodeState.length = codes!!.size
				val out = CharArray(StringDecodeState.length)
				StringDecodeState.index = 0
				while (StringDecodeState.index < StringDecodeState.length) {
					val position = StringDecodeState.index
					val last = StringDecodeState.length - 1
					out[position] = (table[codes[last - position] - shift].code - offset).toChar()
					StringDecodeState.index = position + 1
				}
				String(out)
			}
		}

		// Decodes an obfuscated literal by XOR with a position-dependent key.
		private fun decodeXorString(encoded: String?, key: Int): String {
			val input = encoded?.toCharArray()
			return synchronized(XorDecodeState.lock) {
				XorDecodeState.key = key
				val out = CharArray(input!!.size)
				XorDecodeState.index = 0
				while (XorDecodeState.index < input.size) {
					val position = XorDecodeState.index
					out[position] = ((input[position].code xor XorDecodeState.key * position).toLong() xor XOR_KEY).toInt().toChar()
					XorDecodeState.index++
				}
				String(out)
			}
		}
	}
}
