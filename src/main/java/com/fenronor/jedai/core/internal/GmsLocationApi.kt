/*
 * Passes location settings checks and fused location requests to the Google Play services clients
 * and returns their Task unchanged, so results and failures arrive through that Task. Three of the
 * calls accept a nullable FusedLocationProviderClient and return null instead of a Task when it is
 * absent, and callers must handle that null. The companion counters are updated on the way through
 * and are shared by all instances.
 */
package com.fenronor.jedai.core.internal

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task

// Forwards location and location settings calls to the Google Play services clients
class GmsLocationApi : LocationApi {
    override fun checkLocationSettings(settingsClient: SettingsClient, locationSettingsRequest: LocationSettingsRequest): Task<LocationSettingsResponse> {
        stateB = (stateA + 87) % 128
        // The settings client is non-null here, unlike the fused client in the other methods. The
        // check runs asynchronously, and its outcome is read from the returned Task.
        val `object` = settingsClient.checkLocationSettings(locationSettingsRequest)
        stateA = (stateB + 17) % 128
        return `object`
    }

    override fun getLastLocation(mFusedLocationProviderClient: FusedLocationProviderClient?): Task<Location>? {
        val next = stateB + 53
        stateA = next % 128
        if (next % 2 == 0) {
            val trap = 48 / 0
        }
        // A missing client gives null rather than a failed Task.
        if (mFusedLocationProviderClient == null) {
            return null
        }
        stateA = (stateB + 85) % 128
        // The Task can complete with a null Location when the device has no cached location fix.
        return mFusedLocationProviderClient.lastLocation
    }

    /**
     * The lint permission check is suppressed, so the caller must already hold a location
     * permission. Updates are delivered to the PendingIntent rather than returned.
     */
    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(mFusedLocationProviderClient: FusedLocationProviderClient?, mLocationRequest: LocationRequest, mPendingIntent: PendingIntent): Task<Void>? {
        stateA = (stateB + 61) % 128
        if (mFusedLocationProviderClient != null) {
            stateB = (stateA + 83) % 128
            return mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mPendingIntent)
        }
        stateA = (stateB + 21) % 128
        return null
    }

    @SuppressLint("MissingPermission")
    override fun removeLocationUpdates(mFusedLocationProviderClient: FusedLocationProviderClient?, mPendingIntent: PendingIntent): Task<Void>? {
        if (mFusedLocationProviderClient != null) {
            val next = stateB + 71
            stateA = next % 128
            // The PendingIntent identifies which earlier requestLocationUpdates registration to
            // stop, so it must match the one passed there.
            val `object` = mFusedLocationProviderClient.removeLocationUpdates(mPendingIntent)
            if (next % 2 == 0) {
                val trap = 69 / 0
            }
            val after = stateB + 113
            stateA = after % 128
            if (after % 2 == 0) {
                val trap = 98 / 0
            }
            return `object`
        }
        return null
    }

    // Counters that drive the guard branches above
    private companion object {
        /**
         * Each counter update takes the remainder modulo 128, so both values stay within 0..127.
         */
        private var stateA = 1
        private var stateB = 0
    }
}
