package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.logger.JedAILogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * A location task that owns a fused-location client and request. [enable] prepares both when
 * location is available; subclasses then apply the client's parameters and start their work.
 */
abstract class LocationTaskBase(
    protected val context: Context,
    private val properties: DeviceProperties
) {
    protected var client: FusedLocationProviderClient? = null
    protected var locationRequest: LocationRequest? = null

    abstract fun setActive(active: Boolean)
    abstract fun isActive(): Boolean
    abstract fun getName(): String
    abstract fun createDefaultLogger(): JedAILogger

    /** Stops the task; true when it was running. */
    abstract fun isEnabled(): Boolean

    /** Prepares the client and request; false when location is not available on this device. */
    open fun enable(params: Params): Boolean {
        if (!properties.isLocationAvailable()) {
            createDefaultLogger().info { "${getName()}: location is not available" }
            return false
        }
        if (client == null) {
            client = LocationServices.getFusedLocationProviderClient(context)
        }
        if (locationRequest == null) {
            locationRequest = LocationRequest.create().setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
        }
        return true
    }
}
