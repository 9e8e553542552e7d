package com.fenronor.jedai.core.internal

/** Receives geofence status updates (StatusLogger logs them). */
interface GeofenceStatusListener {
    fun onStatusUpdate(version: GetAllJedAITypes)
}
