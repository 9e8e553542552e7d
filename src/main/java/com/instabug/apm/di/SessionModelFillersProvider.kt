package com.instabug.apm.di

import com.instabug.apm.networking.mapping.sessions.SessionModelFiller

/**
 * The [SessionModelFiller]s lazily initialized, ensuring that they are only created when accessed for the first time.
 *
 */
class SessionModelFillersProvider : Provider<Array<SessionModelFiller>> {
    /**
     * Built once on first access; later calls return the same array instance.
     */
    private val sessionModelFillers by lazy(sessionModelFillersInitializer)

    override fun invoke(): Array<SessionModelFiller> = sessionModelFillers
}
