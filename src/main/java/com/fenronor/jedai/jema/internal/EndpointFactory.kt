/*
 * Dagger factory exposing the injected JemaEndpoint as the LambdaScheduler binding; each get call
 * asks the provider again, so sharing depends on that provider.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

internal class EndpointFactory(
    private val module: JemaEndpointModule,
    private val endPointProvider: Provider<JemaEndpoint>
) : Factory<LambdaScheduler> {
    // The module provides the endpoint unchanged
    public override fun get(): LambdaScheduler =
            checkNotNullFromProvides(endPointProvider.get())
}
