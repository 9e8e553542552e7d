package com.fenronor.jedai.core.activity.driving.transportation.model

import com.fenronor.jedai.core.internal.FloatTriple
import kotlinx.serialization.Serializable

@Serializable
data class VehicleTypeDetectionResult(
    val c: Float,
    val y: Float,
    val z: Float,
    val timestamp: Long,
) {
    constructor(values: FloatTriple, timestamp: Long) : this(values.first, values.second, values.third, timestamp)
}
