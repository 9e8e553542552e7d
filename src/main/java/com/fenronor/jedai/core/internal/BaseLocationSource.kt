package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.DeviceProperties
import com.fenronor.jedai.core.logger.JedAILogger
import com.google.android.gms.location.FusedLocationProviderClient

/** A [LocationTaskBase] driven through activate/deactivate. */
abstract class BaseLocationSource(context: Context, deviceProperties: DeviceProperties) :
    LocationTaskBase(context, deviceProperties) {

    protected val fusedLocationClient: FusedLocationProviderClient?
        get() = client

    abstract fun getLogger(): JedAILogger

    /** Stops the source; true when it was running. */
    abstract fun deactivate(): Boolean

    /** Prepares the client and request; false when location is not available. */
    open fun activate(source: Distinguishable): Boolean = enable(source)

    override fun createDefaultLogger(): JedAILogger = getLogger()

    override fun isEnabled(): Boolean = deactivate()
}
