/*
 * Dagger factory that builds a new ContextClockService on each get() call from a Context and a
 * SystemTime taken from its two providers. Instances come only from the static create method,
 * since the constructor is private.
 */
package com.fenronor.jedai.core.internal

import android.content.Context
import com.fenronor.jedai.core.common.SystemTime
import dagger.internal.Factory
import dagger.internal.Provider

class ContextClockServiceFactory

private constructor(

        private val contextProvider: Provider<Context>,

        private val timeProvider: Provider<SystemTime>) : Factory<ContextClockService> {

    override fun get(): ContextClockService {

        // Both providers are queried on every call, and nothing is cached in this factory.
        return ContextClockService(contextProvider.get(), timeProvider.get())

    }

    companion object {

        @JvmStatic

        fun create(contextProvider: Provider<Context>, timeProvider: Provider<SystemTime>): ContextClockServiceFactory {

            return ContextClockServiceFactory(contextProvider, timeProvider)

        }

    }

}
