package com.instabug.apm.di

import com.instabug.apm.networking.mapping.sessions.SessionFeatureJsonFiller

/**
 * The [SessionFeatureJsonFiller]s lazily initialized, ensuring that they are only created when accessed for the first time.
 *
 */
class SessionJSONFillersProvider: Provider<Array<SessionFeatureJsonFiller>> {
    /**
     * Every invoke returns the same array instance, built on first access.
     */
    private val fillers by lazy(fillersInitializer)
    override fun invoke(): Array<SessionFeatureJsonFiller> = fillers
}
