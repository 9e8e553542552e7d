package com.fenronor.jedai.core.internal

import android.app.PendingIntent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest

/** Starts and stops the wake-up location updates; same calls as [FusedLocationUpdates]. */
object LocationUpdates {
    @JvmStatic
    fun requestUpdates(client: FusedLocationProviderClient, request: LocationRequest, pendingIntent: PendingIntent) =
        FusedLocationUpdates.requestUpdates(client, request, pendingIntent)

    @JvmStatic
    fun removeUpdates(client: FusedLocationProviderClient, pendingIntent: PendingIntent) =
        FusedLocationUpdates.removeUpdates(client, pendingIntent)
}
