/*
 * Builds a BinaryPayloadExecutor from eight injected providers. create is the only way to get a
 * factory, since the constructor is private. Each get() call asks every provider for a value and
 * constructs a new executor, so whether dependencies are shared across executors is up to each
 * Provider.
 */
package com.fenronor.jedai.core.internal

import android.content.SharedPreferences
import com.fenronor.jedai.common.db.DatabaseApi
import com.fenronor.jedai.core.common.SystemTime
import com.fenronor.jedai.core.service.JedAITask
import dagger.internal.Factory
import dagger.internal.Provider

class BinaryPayloadExecutorFactory private constructor(
    private val preferencesProvider: Provider<SharedPreferences>,
    private val apiProvider: Provider<DatabaseApi>,
    private val syncExecutorProvider: Provider<SyncExecutor>,
    private val requestIdProvider: Provider<RequestIdGenerator>,
    private val systemTimeProvider: Provider<SystemTime>,
    private val methodMapperProvider: Provider<RequestMethodMapper>,
    private val taskProvider: Provider<JedAITask>,
    private val sessionSourceProvider: Provider<SessionSource>
) : Factory<Any> {

    /**
     * Returns the executor typed as Any to satisfy Factory<Any>, so callers must cast it
     * themselves.
     */
    override fun get(): Any {
        // The arguments are passed by position, so this order must match BinaryPayloadExecutor's
        // constructor parameter order exactly.
        return BinaryPayloadExecutor(
            preferencesProvider.get(),
            apiProvider.get(),
            syncExecutorProvider.get(),
            requestIdProvider.get(),
            systemTimeProvider.get(),
            methodMapperProvider.get(),
            taskProvider.get(),
            sessionSourceProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            preferencesProvider: Provider<SharedPreferences>,
            apiProvider: Provider<DatabaseApi>,
            syncExecutorProvider: Provider<SyncExecutor>,
            requestIdProvider: Provider<RequestIdGenerator>,
            systemTimeProvider: Provider<SystemTime>,
            methodMapperProvider: Provider<RequestMethodMapper>,
            taskProvider: Provider<JedAITask>,
            sessionSourceProvider: Provider<SessionSource>
        ) = BinaryPayloadExecutorFactory(
            preferencesProvider,
            apiProvider,
            syncExecutorProvider,
            requestIdProvider,
            systemTimeProvider,
            methodMapperProvider,
            taskProvider,
            sessionSourceProvider
        )
    }
}
