/*
 * A serializable latitude/longitude pair, used as a geofence center, with a factory that takes
 * named arguments.
 */
package com.fenronor.jedai.lambda.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class LambdaLocation(
    val latitude: Double,
    val longitude: Double
){
    fun toJs(): String {
        // Encodes with the default Json settings, giving an object such as
        // {"latitude":1.5,"longitude":2.0}.
        return Json.encodeToString(serializer(), this)
    }
    companion object {
        fun create(latitude: Double, longitude: Double): LambdaLocation =
            LambdaLocation(
                latitude = latitude,
                longitude = longitude
            )
    }
}
