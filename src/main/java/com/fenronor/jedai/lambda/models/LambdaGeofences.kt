/*
 * A serializable wrapper that carries a list of LambdaGeofencePlace entries as one object.
 */
package com.fenronor.jedai.lambda.models

import kotlinx.serialization.Serializable

@Serializable
class LambdaGeofences(
    val geofences: List<LambdaGeofencePlace>
)
