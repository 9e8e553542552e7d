/*
 * Dagger factory that creates a new TransportationModelExecutorImpl on every get(), while create()
 * always returns the one factory instance held in InstanceHolder.
 */
package com.fenronor.jedai.core.internal

import com.fenronor.jedai.core.activity.driving.transportation.TransportationModelExecutorImpl

import dagger.internal.Factory

class TransportationModelExecutorFactory : Factory<TransportationModelExecutorImpl> {
    override fun get(): TransportationModelExecutorImpl = TransportationModelExecutorImpl()

    object InstanceHolder {
        internal val INSTANCE = TransportationModelExecutorFactory()
    }

    companion object {
        @JvmStatic
        fun create(): TransportationModelExecutorFactory = InstanceHolder.INSTANCE
    }
}
