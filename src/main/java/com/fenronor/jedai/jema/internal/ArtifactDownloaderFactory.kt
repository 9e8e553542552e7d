/*
 * Dagger factory that builds a new ArtifactDownloader on each get call from the artifact store,
 * network call factory and debug event collector providers, then passes it through
 * checkNotNullFromProvides, which throws instead of returning null.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory
import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

internal class ArtifactDownloaderFactory(
  private val module: JemaArtifactModule,
  private val artifactStoreProvider: Provider<ArtifactStore>,
  private val networkCallFactoryProvider: Provider<FenronorNetworkCallFactory>,
  private val debugEventCollectorProvider: DebugEventCollectorProvider,
) : Factory<ArtifactDownloader> {
  override fun `get`(): ArtifactDownloader {
    val instance = ArtifactDownloader(artifactStoreProvider.get(),
        networkCallFactoryProvider.get(), debugEventCollectorProvider.get())
    return checkNotNullFromProvides(instance)
  }
}
