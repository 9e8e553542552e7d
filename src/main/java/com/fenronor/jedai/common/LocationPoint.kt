package com.fenronor.jedai.common

/**
 * A geographic point in degrees.
 */
data class LocationPoint(
    val latitude: Double,
    val longitude: Double
)
