/*
 * One location sample; speed and bearing default to -1.0 when they are not supplied.
 */
package com.fenronor.jedai.common

data class LocationModel(
    val timeStamp: Long,
    val latitude: Double,
    val longitude: Double,
    val speed: Double = -1.0,
    val bearing: Double = -1.0,
    val altitude: Double,
    val timeZoneOffset: Long,
    val geoHash: String
)
