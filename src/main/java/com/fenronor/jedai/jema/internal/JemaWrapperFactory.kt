/*
 * Dagger factory that hands out the JedAIJemaWrapper from its provider as the JemaController
 * binding, with a null check on the provided value.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class JemaWrapperFactory(
    private val module: JemaModule,
    private val jemaWrapperProvider: Provider<JedAIJemaWrapper>
) : Factory<JemaController> {
    override fun get(): JemaController {
        // the wrapper is provided as the controller unchanged
        return Preconditions.checkNotNullFromProvides<JemaController>(
            jemaWrapperProvider.get()
        )
    }
}
