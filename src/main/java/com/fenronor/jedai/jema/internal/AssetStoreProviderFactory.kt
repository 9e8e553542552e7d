/*
 * Dagger factory that binds FileStorage to the CampaignAssetStore instance from its provider;
 * checkNotNullFromProvides throws if that provider yields null.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions.checkNotNullFromProvides
import dagger.internal.Provider

internal class AssetStoreProviderFactory(
    private val module: JemaAssetModule,
    private val assetStoreImpl: Provider<CampaignAssetStore>
) : Factory<FileStorage> {

    override fun get(): FileStorage {
        // The store implementation itself is provided as the asset manager
        return checkNotNullFromProvides<FileStorage>(
            assetStoreImpl.get()
        )
    }

}
