package com.fenronor.jedai.core.internal

import android.annotation.SuppressLint
import android.app.PendingIntent
import com.fenronor.jedai.core.logger.JedAILogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest

/** Starts and stops fused location updates delivered to a PendingIntent. */
object FusedLocationUpdates {
    private val logger = JedAILogger.getLogger(FusedLocationUpdates::class.java)

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun requestUpdates(client: FusedLocationProviderClient, request: LocationRequest, pendingIntent: PendingIntent) {
        try {
            client.requestLocationUpdates(request, pendingIntent)
        } catch (e: SecurityException) {
            logger.warning { "Location permission missing: ${e.message}" }
        }
    }

    @JvmStatic
    fun removeUpdates(client: FusedLocationProviderClient, pendingIntent: PendingIntent) {
        client.removeLocationUpdates(pendingIntent)
    }
}
