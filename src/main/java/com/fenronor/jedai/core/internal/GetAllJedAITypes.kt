package com.fenronor.jedai.core.internal

/** A geofence status update handed to a [GeofenceStatusListener]. */
sealed class GetAllJedAITypes {
    /** A value shown by its label (a status or a source). */
    interface Labeled {
        val label: String
    }

    class StatusEvent(
        val timestamp: Long,
        val status: Labeled,
        val source: Labeled,
        val level: Int,
    ) : GetAllJedAITypes()
}
