/*
 * Serializable value holding three floats and a timestamp, which can also be built from a Triple.
 */
package com.fenronor.jedai.core.activity.driving.transportation.model

import kotlinx.serialization.Serializable

@Serializable
data class VehicleTypeDetectionResult(
    val c: Float,
    val y: Float,
    val z: Float,
    val timestamp: Long,
) {
    /**
     * The Triple's first, second and third values go to c, y and z in that order.
     */
    constructor(values: Triple<Float, Float, Float>, timestamp: Long) : this(values.first, values.second, values.third, timestamp)
}
