/*
 * Dagger factory that supplies a QuotaRepository by fetching the CampaignManifestManager and
 * casting it, so the manager itself serves as the repository.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class QuotaRepositoryFactory(
    val module: ManifestStoreModule,
    manifestManagerImplProvider: CampaignManifestManagerFactory
) : Factory<QuotaRepository> {
    val manifestManagerImplProvider: Provider<CampaignManifestManager> = manifestManagerImplProvider

    override fun get(): QuotaRepository {
        val manifestManagerImpl = manifestManagerImplProvider.get()
        // The cast throws ClassCastException if the manager does not implement QuotaRepository.
        return Preconditions.checkNotNullFromProvides(manifestManagerImpl) as QuotaRepository
    }
}
