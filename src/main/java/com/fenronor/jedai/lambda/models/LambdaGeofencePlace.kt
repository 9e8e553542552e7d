/*
 * Builds a serializable copy of a GeofencePlace. It flattens the geofence center into a
 * LambdaLocation and fills in defaults when the place or its parts are missing.
 */
package com.fenronor.jedai.lambda.models

import com.fenronor.jedai.common.geofence.GeofencePlace
import kotlinx.serialization.Serializable

@Serializable
class LambdaGeofencePlace(
    val name: String,
    val location: LambdaLocation?,
    val radius: Double,
    val poiType: String?,
    val brandId: String?,
    val brandName: String?
) {
    companion object {
        fun createLambdaGeofence(place: GeofencePlace?): LambdaGeofencePlace {
            return LambdaGeofencePlace(
                name = place?.name ?: "unknown location",
                location = place?.geofencePoint?.center?.let {
                    LambdaLocation.create(
                        it.latitude,
                        it.longitude
                    )
                },
                radius = (place?.geofencePoint?.radius ?: 50 ).toDouble(),
                poiType=place?.poiType,
                brandId = place?.brandId,
                brandName = place?.brandName,
            )
        }
    }
}
