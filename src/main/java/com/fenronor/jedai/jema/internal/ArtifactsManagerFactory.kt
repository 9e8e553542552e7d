/*
 * Dagger factory that binds ArtifactsManager to the instance from CampaignArtifactsManagerFactory;
 * checkNotNullFromProvides throws rather than hand a null on to dependents.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides

internal class ArtifactsManagerFactory(
  private val module: JemaArtifactModule,
  private val artifactsManagerImplProvider: CampaignArtifactsManagerFactory,
) : Factory<ArtifactsManager> {
  public override fun `get`(): ArtifactsManager {
    val instance: ArtifactsManager = artifactsManagerImplProvider.get()
    return checkNotNullFromProvides(instance)
  }
}
