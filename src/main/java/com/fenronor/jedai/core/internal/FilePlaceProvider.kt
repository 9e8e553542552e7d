/*
 * Finds stored geofence places near a location by reading protobuf place files that unpackArchive
 * extracts from a zip into basePath(). getNearbyPlaces first reads an optional manifest that
 * overwrites config.version, size1 and size2. It then takes the precision-5 geohash of the
 * location plus its neighbors and cuts each to a file key of size1 + size2 characters. The key
 * picks a folder1/folder2 file, which is parsed with the V2 schema when version is 2 and with V1
 * otherwise. Matching places get default text fields from config and become GeofencePlace objects.
 */
package com.fenronor.jedai.core.internal

import Places_v1.PlaceV1

import Places_v2.PlaceV2

import android.location.Location
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.fenronor.jedai.common.appendExtensionToFilePath
import com.fenronor.jedai.common.appendSegmentToPath
import com.fenronor.jedai.common.geofence.GeofencePlace
import com.fenronor.jedai.common.geofence.GeofencePoint
import com.fenronor.jedai.common.geofence.placeprovider.fileplaceprovider.PlacesPlaceProviderConfig
import com.fenronor.jedai.common.poi.Point
import com.fenronor.jedai.common.poi.Polygon
import com.fenronor.jedai.core.common.FileUtils
import com.fenronor.jedai.core.geohash.GeoHash
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.network.FenronorNetworkCallFactory

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * The config object is shared with the caller, and getNearbyPlaces mutates it when a manifest
 * exists, so version and sizes persist between calls.
 */
internal class FilePlaceProvider(
    private val config: PlacesPlaceProviderConfig,
    dir: String,
    okHttpClient: FenronorNetworkCallFactory
) :
    BasePlaceProvider(config, dir, okHttpClient) {
    private val logger = JedAILogger.getLogger(FilePlaceProvider::class.java)

    /**
     * Returns places keyed by id, so a duplicate id met later, in the same file or another,
     * overwrites the earlier entry.
     */
    private fun readV1Places(
        geohashes: MutableSet<String>,
        fileKeys: MutableSet<String>
    ): HashMap<String, PlaceV1.Place> {
        val foundPlaces = hashMapOf<String, PlaceV1.Place>()
        fileKeys.forEach { fileKey ->
            val folder1 = fileKey.substring(0, config.size1)
            val folder2 = fileKey.substring(config.size1, config.size1 + config.size2)
            // For example, with size1 = 2 and size2 = 2, key "u4pr" gives folder1 "u4" and folder2
            // "pr", and the path is basePath/u4/pr with the extension from decodeFromTable.
            val filePath = basePath()
                .appendSegmentToPath(folder1)
                .appendSegmentToPath(folder2)
                .appendExtensionToFilePath(
                    decodeFromTable(
                        55 - TextUtils.getTrimmedLength(""),
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        (KeyEvent.getMaxKeyCode() shr 16) + 2
                    ).intern()
                )

            // A missing file is only logged, and the loop moves on to the next key.
            if (File(filePath).exists().not()) {
                logger.warning { "No file for path: $filePath" }
                return@forEach
            }

            // Any exception, whether from parsing or from a place geohash shorter than five
            // characters, abandons the rest of that file only; places already added stay in the
            // map.
            try {
                // use closes the stream once parseFrom returns, before the places are walked.
                FileInputStream(filePath).use { PlaceV1.Places.parseFrom(it) }.placesList.forEach { place ->
                    val geoHash = place.geohash.substring(0, GEOHASH_SUBSTRING)
                    // A file covers a whole key prefix, so this filter keeps only places whose
                    // five-character geohash is one of the requested cells.
                    if (geohashes.contains(geoHash).not()) {
                        return@forEach
                    }

                    // The builder copies the parsed place, so only empty fields are replaced; a
                    // null config default becomes the empty string.
                    val placeWithDefaultValues = PlaceV1.Place.newBuilder(place)
                    if (place.name == null || place.name.isEmpty()) {
                        placeWithDefaultValues.name = config.defaultPlaceName ?: ""
                    }
                    if (place.type == null || place.type.isEmpty()) {
                        placeWithDefaultValues.type = config.defaultPlaceType ?: ""
                    }
                    if (place.brandId == null || place.brandId.isEmpty()) {
                        placeWithDefaultValues.brandId = config.defaultPlaceBrandId ?: ""
                    }
                    if (place.brandName == null || place.brandName.isEmpty()) {
                        placeWithDefaultValues.brandName = config.defaultPlaceBrandName ?: ""
                    }

                    foundPlaces[place.id] = placeWithDefaultValues.build()
                }
            } catch (e: Exception) {
                logger.error { "Read nearest places failed and threw an exception ${e.message}" }
            }
        }

        return foundPlaces
    }

    private fun nearbyPlacesV1(
        geohashes: MutableSet<String>,
        fileKeys: MutableSet<String>,
        location: Location
    ): List<GeofencePlace> {

        // A polygon is attached only when it has at least three points; one or two points yield
        // null and the place falls back to its center and radius.
        val foundPlaces = readV1Places(geohashes, fileKeys).values.map {
            GeofencePlace(
                it.id, it.name,
                GeofencePoint(
                    Point(
                        it.latitude,
                        it.longitude
                    ), it.radius
                ),
                if (it.hasPolygon() && (it.polygon.pointsList.size > 2)) Polygon.Builder()
                    .addVerticesArray(it.polygon.pointsList.map { point ->
                        Point(point.latitude, point.longitude)
                    }).build() else null,
                it.type,
                it.brandId,
                it.brandName,
            )
        }

        // location is used only in these log messages; the search area was already fixed by the
        // geohashes.
        if (foundPlaces.isEmpty()) {
            logger.fine { "Didn't find any place nearby to current location: $location" }
            return emptyList()
        }

        logger.fine {
            "Found nearby geofence places at location $location ${
                foundPlaces.map {
                    "${it.name}${it.geofencePoint?.center?.latitude}${it.geofencePoint?.center?.longitude}\n"
                }
            } "
        }

        return foundPlaces
    }

    /**
     * Same flow as readV1Places, but it parses the V2 schema and tests for empty fields with
     * isNullOrEmpty.
     */
    private fun readV2Places(
        geohashes: MutableSet<String>,
        fileKeys: MutableSet<String>
    ): HashMap<String, PlaceV2.Place> {
        val foundPlaces = hashMapOf<String, PlaceV2.Place>()
        fileKeys.forEach { fileKey ->
            val folder1 = fileKey.substring(0, config.size1)
            val folder2 = fileKey.substring(config.size1, config.size1 + config.size2)
            // This value is used only to build the key argument for decodeFromTable below.
            val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val filePath = basePath()
                .appendSegmentToPath(folder1)
                .appendSegmentToPath(folder2)
                .appendExtensionToFilePath(
                    decodeFromTable(
                        TextUtils.getOffsetBefore("", 0) + 55,
                        (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1).toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 2
                    ).intern()
                )

            if (File(filePath).exists().not()) {
                logger.warning { "No file for path: $filePath" }
                return@forEach
            }

            try {
                FileInputStream(filePath).use { PlaceV2.Places.parseFrom(it) }.placesList.forEach { place ->
                    val geoHash = place.geohash.substring(0, GEOHASH_SUBSTRING)
                    if (geohashes.contains(geoHash).not()) {
                        return@forEach
                    }

                    val placeWithDefaultValues = PlaceV2.Place.newBuilder(place)
                    if (place.name.isNullOrEmpty()) {
                        placeWithDefaultValues.name = config.defaultPlaceName ?: ""
                    }
                    if (place.type.isNullOrEmpty()) {
                        placeWithDefaultValues.type = config.defaultPlaceType ?: ""
                    }
                    if (place.brandId.isNullOrEmpty()) {
                        placeWithDefaultValues.brandId = config.defaultPlaceBrandId ?: ""
                    }
                    if (place.brandName.isNullOrEmpty()) {
                        placeWithDefaultValues.brandName = config.defaultPlaceBrandName ?: ""
                    }

                    foundPlaces[place.id] = placeWithDefaultValues.build()
                }
            } catch (e: Exception) {
                logger.error { "Read nearest places failed and threw an exception ${e.message}" }
            }
        }

        return foundPlaces
    }

    /**
     * Mirrors nearbyPlacesV1 for V2 places; the GeofencePlace built from either schema has the
     * same shape.
     */
    private fun nearbyPlacesV2(
        geohashes: MutableSet<String>,
        fileKeys: MutableSet<String>,
        location: Location
    ): List<GeofencePlace> {

        val foundPlaces = readV2Places(geohashes, fileKeys).values.map {
            GeofencePlace(
                it.id, it.name,
                GeofencePoint(
                    Point(
                        it.latitude,
                        it.longitude
                    ), it.radius
                ),
                if (it.hasPolygon() && (it.polygon.pointsList.size > 2)) Polygon.Builder()
                    .addVerticesArray(it.polygon.pointsList.map { point ->
                        Point(point.latitude, point.longitude)
                    }).build() else null,
                it.type,
                it.brandId,
                it.brandName,
            )
        }

        if (foundPlaces.isEmpty()) {
            logger.fine { "Didn't find any place nearby to current location: $location" }
            return emptyList()
        }

        logger.fine {
            "Found nearby geofence places at location $location ${
                foundPlaces.map {
                    "${it.name}${it.geofencePoint?.center?.latitude}${it.geofencePoint?.center?.longitude}\n"
                }
            } "
        }

        return foundPlaces
    }

    override fun unpackArchive(
        path: String
    ): Boolean {
        // Only IOException is caught and turned into false, so other exceptions from unzipFile
        // reach the caller.
        return try {
            val zipFile = File(path)
            val destDir = File(basePath())
            // mkdirs is tried only when the directory is absent, and its failure stops the unpack
            // before any extraction.
            if (destDir.exists().not() && destDir.mkdirs().not()) {
                logger.error { "Failed to create destination dir at $destDir" }
                return false
            }

            FileUtils.unzipFile(zipFile, destDir)
            true
        } catch (e: IOException) {
            logger.error { "Failed to load zip from $path" }
            false
        }
    }

    override fun getNearbyPlaces(location: Location): List<GeofencePlace> {

        // The manifest file name is produced by decipher at run time and interned.
        val manifestPath = basePath().appendSegmentToPath(
            decipher(
                "", "",
                (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                -93995450 - (ViewConfiguration.getTouchSlop() shr 8),
                ""
            ).intern()
        )
        // Without a manifest, the version and sizes already in config are used. A manifest that
        // fails to parse throws out of this method, because the read is not inside a try block.
        if (File(manifestPath).exists()) {
            val manifest = FileInputStream(manifestPath).use { PlaceV2.Manifest.parseFrom(it) }
            config.apply {
                version = manifest.version
                size1 = manifest.size1
                size2 = manifest.size2
            }
        } else {
            logger.warning { "No manifest file at path $manifestPath" }
        }

        // Precision 5 matches GEOHASH_SUBSTRING, so the cells in the set compare directly with the
        // truncated place geohashes.
        val geoHash5 = GeoHash.encode(location, 5)
        val geoHash5Neighbors = GeoHash.neighbors(geoHash5)

        // The HashSet holds the center cell together with its neighbors, with duplicates removed.
        val geoHashes = geoHash5Neighbors.plus(geoHash5).toHashSet()
        // Keys are deduplicated so each file is read once. For example, with size1 + size2 = 3,
        // cells "u4pru" and "u4prv" both give "u4p". A sum above 5 makes substring throw.
        val fileKeys = geoHashes.map { it.substring(0, config.size1 + config.size2) }.toHashSet()

        // Only version 2 selects the V2 reader; every other value, including one never set by a
        // manifest, uses V1.
        if (config.version == 2) {
            return nearbyPlacesV2(geoHashes, fileKeys, location)
        }

        return nearbyPlacesV1(geoHashes, fileKeys, location)
    }

    companion object {
        /**
         * Number of leading geohash characters compared when filtering places; it must not exceed
         * the length of the stored geohashes.
         */
        private const val GEOHASH_SUBSTRING = 5

        private val xorKey = 5033360318364877920L
        private val stepKey = -4834495465737235289L
        private val charKey = '\u0000'
        private val tableChars = charArrayOf()
        private val intKey = 0

        // Decodes a string hidden with a seeded stream cipher.
        private fun decipher(seed: String, state: String, key: Char, offset: Int, data: String): String {
            val dataChars = data.toCharArray()
            val stateChars = state.toCharArray()
            val seedChars = seed.toCharArray()
            // The lock serializes callers because position and lastChar in SeedCipherState are
            // shared fields written on every step.
            return synchronized(SeedCipherState.lock) {
                // Cloning keeps the arrays made by toCharArray unchanged while seed slot 0 and
                // state slot 2 are adjusted by key and offset.
                val seeds = seedChars.clone()
                val states = stateChars.clone()
                seeds[0] = (key.code xor seeds[0].code).toChar()
                states[2] = (states[2].code + offset).toChar()
                val length = dataChars.size
                val result = CharArray(length)
                SeedCipherState.position = 0
                while (SeedCipherState.position < length) {
                    val index = SeedCipherState.position
                    // Slots rotate over four positions; at index 5, next is 3 and last is 0.
                    val next = (index + 2) % 4
                    val last = (index + 3) % 4
                    val product = seeds[index % 4].code * 32718
                    val carry = states[next]
                    // Each step multiplies a seed slot by 32718, adds the carry from states and
                    // takes the result modulo 65535. The quotient becomes the next carry, and the
                    // remainder replaces the seed slot and masks one data character.
                    val current = ((product + carry.code) % 65535).toChar()
                    SeedCipherState.lastChar = current
                    states[last] = ((seeds[last].code * 32718 + carry.code) / 65535).toChar()
                    seeds[last] = current
                    // The combined value is truncated to Int and then to Char, so only the low 16
                    // bits of the XOR affect the output character.
                    result[index] = ((current.code xor dataChars[index].code).toLong() xor xorKey xor
                            intKey.toLong() xor charKey.code.toLong()).toInt().toChar()
                    SeedCipherState.position = index + 1
                }
                String(result)
            }
        }

        // Decodes a string from the shared character table.
        private fun decodeFromTable(offset: Int, key: Char, length: Int): String {
            // The output has exactly length characters. Character i is tableChars[offset + i]
            // XORed with i * stepKey and with key, then truncated to 16 bits. The lock guards the
            // shared TableCipherState.position.
            return synchronized(TableCipherState.lock) {
                val result = CharArray(length)
                TableCipherState.position = 0
                while (TableCipherState.position < length) {
                    val index = TableCipherState.position
                    result[index] = (tableChars[offset + index].code.toLong() xor (index * stepKey) xor
                            key.code.toLong()).toInt().toChar()
                    TableCipherState.position = index + 1
                }
                String(result)
            }
        }
    }
}
