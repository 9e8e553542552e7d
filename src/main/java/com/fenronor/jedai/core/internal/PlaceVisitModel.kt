/*
 * Holds one visit to a place: entry and exit times, each in two forms, the coordinates, optional
 * place and brand details, a source, a target distance and extra state. The primary constructor is
 * private and takes a ready geohash. The public secondary constructor computes the geohash from
 * latitude and longitude, so callers never pass a geohash separately from the coordinates.
 * toString is overridden to print every field.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.geohash.GeoHash

data class PlaceVisitModel private constructor(
    val enterTimeStamp: Long,
    val enterTimeStampLocal: Long,
    val exitTimeStamp: Long,
    val exitTimeStampLocal: Long,
    val latitude: Double,
    val longitude: Double,
    val geohash: String,

    /**
     * place id
     */
    val placeId: String?,
    val name: String?,
    val type: String?,
    val brandId: String?,
    val brandName: String?,
    val source: String,
    val targetDistance: Double,
    val extraState: String?
) {

    /**
     * Passes every argument through unchanged and inserts GeoHash.encode(latitude, longitude) as
     * the seventh argument of the private constructor.
     */
    constructor(
        enterTimeStamp: Long,
        enterTimeStampLocal: Long,
        exitTimeStamp: Long,
        exitTimeStampLocal: Long,
        latitude: Double,
        longitude: Double,
        placeId: String?,
        name: String?,
        type: String?,
        brandId: String?,
        brandName: String?,
        source: String,
        targetDistance: Double,
        extraState: String?
    ) : this(
        enterTimeStamp,
        enterTimeStampLocal,
        exitTimeStamp,
        exitTimeStampLocal,
        latitude,
        longitude,
        GeoHash.encode(latitude, longitude),
        placeId,
        name,
        type,
        brandId,
        brandName,
        source,
        targetDistance,
        extraState
    )

    /**
     * Builds the text by plain concatenation in declaration order, so null fields print as the
     * word null.
     */
    override fun toString(): String =
        "PlaceVisitModel(enterTimeStamp=" + enterTimeStamp + ", enterTimeStampLocal=" + enterTimeStampLocal +
            ", exitTimeStamp=" + exitTimeStamp + ", exitTimeStampLocal=" + exitTimeStampLocal +
            ", latitude=" + latitude + ", longitude=" + longitude + "" + geohash +
            ", placeId=" + placeId + ", name=" + name + ", type=" + type +
            ", brandId=" + brandId + ", brandName=" + brandName + ", source=" + source +
            ", targetDistance=" + targetDistance + ", extraState=" + extraState + ")"
}
