/*
 * Dagger factory that builds a new ManifestDownloader on each get() call. It pulls a network call
 * factory and an AppConfig from their providers and passes them to the constructor.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ManifestDownloaderFactory(
    val module: ManifestStoreModule,
    val fenronorNetworkCallFactoryProvider: Provider<FenronorNetworkCallFactory>,
    val urlFactoryProvider: Provider<AppConfig>
) : Factory<ManifestDownloader> {
    override fun get(): ManifestDownloader {
        val fenronorNetworkCallFactory: FenronorNetworkCallFactory =
            fenronorNetworkCallFactoryProvider.get()
        val urlFactory: AppConfig = urlFactoryProvider.get()
        // checkNotNullFromProvides throws if the value is null, which keeps to Dagger's non-null
        // rule for provided bindings.
        return Preconditions.checkNotNullFromProvides<ManifestDownloader>(
            ManifestDownloader(
                fenronorNetworkCallFactory,
                urlFactory
            )
        )
    }
}
