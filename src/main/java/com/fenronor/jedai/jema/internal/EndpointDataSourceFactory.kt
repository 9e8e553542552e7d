/*
 * Dagger factory that hands out the injected EndpointDataSource as the StringStore binding,
 * failing through checkNotNullFromProvides if the provider yields null.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

internal class EndpointDataSourceFactory(
    private val module: JemaEndpointModule,
    private val dataSourceProvider: Provider<EndpointDataSource>
) : Factory<StringStore> {
    override fun get(): StringStore {
        // The module provides the data source unchanged
        return checkNotNullFromProvides(
            dataSourceProvider.get()
        )
    }
}
