package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class LambdaManagerFactory(
    private val module: JemaModule,
    private val lambdaManagerProvider: Provider<LambdaManager>
) : Factory<ScriptManager> {
    /**
     * Throws a NullPointerException if the provider yields null.
     */
    override fun get(): ScriptManager {
        // the lambda manager is provided as the script manager unchanged
        return Preconditions.checkNotNullFromProvides<ScriptManager>(
            lambdaManagerProvider.get()
        )
    }
}
