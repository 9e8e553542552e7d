/*
 * Builds a log message, only when invoked, that lists the geofence configs about to be added,
 * using each config's string form.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.common.geofence.placedetector.BasePlaceDetectorConfig

class AddGeofencesLogLambda(private val geofences: List<BasePlaceDetectorConfig>): () -> String
{
    override fun invoke(): String
    {
        return "About to add the following geofences: $geofences"
    }
}
