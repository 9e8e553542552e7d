package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

/** Provides the local campaign store as the engine's [CampaignStorage]. */
internal class ProvideCampaignRepositoryFactory(
    private val module: JemaCoreModule,
    private val campaignStoreProvider: Provider<LocalCampaignStore>
) : Factory<CampaignStorage> {
    override fun get(): CampaignStorage =
        Preconditions.checkNotNullFromProvides<CampaignStorage>(campaignStoreProvider.get())
}
