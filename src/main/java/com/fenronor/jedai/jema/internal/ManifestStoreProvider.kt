/*
 * Dagger factory supplying the ConfigStore binding by returning the ManifestStoreImpl from its
 * provider, and throwing if that provider yields null.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class ManifestStoreProvider(
  private val module: ManifestStoreModule,
  private val manifestStoreProvider: Provider<ManifestStoreImpl>,
) : Factory<ConfigStore> {

  override fun get(): ConfigStore {
    return Preconditions.checkNotNullFromProvides(manifestStoreProvider.get())
  }

}
