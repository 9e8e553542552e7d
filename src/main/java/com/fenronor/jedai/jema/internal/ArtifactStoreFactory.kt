/*
 * Dagger factory that binds ArtifactStore to the CampaignArtifactStore from its provider;
 * checkNotNullFromProvides throws rather than hand a null on to dependents.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

internal class ArtifactStoreFactory(
  private val module: JemaArtifactModule,
  private val artifactStoreImplProvider: Provider<CampaignArtifactStore>,
) : Factory<ArtifactStore> {
  public override fun `get`(): ArtifactStore {
    val instance: ArtifactStore = artifactStoreImplProvider.get()
    return checkNotNullFromProvides(instance)
  }
}
