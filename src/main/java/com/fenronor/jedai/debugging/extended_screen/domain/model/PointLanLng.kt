/*
 * Holds a coordinate pair; the constructor takes lng first, then lat.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.model

data class PointLanLng(
    val lng: Double,
    val lat: Double
)
