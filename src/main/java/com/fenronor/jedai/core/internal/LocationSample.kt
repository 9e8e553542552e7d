package com.fenronor.jedai.core.internal

/** One stored fix as trip calculations read it: position in degrees, accuracy in metres, time in unix ms. */
data class LocationSample(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val timestamp: Long,
)
