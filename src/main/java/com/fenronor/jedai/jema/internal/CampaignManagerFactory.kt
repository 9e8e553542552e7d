/*
 * Dagger factory that supplies CampaignManager by taking a CampaignManagerImpl from its provider
 * on each get call and passing it through Preconditions.checkNotNullFromProvides.
 */
package com.fenronor.jedai.jema.internal

import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CampaignManagerFactory(
    private val module: JemaCampaignModule,
    private val campaignManagerProvider: Provider<CampaignManagerImpl>
) : Factory<CampaignManager> {

    override fun get(): CampaignManager {
        val campaignManagerImpl = campaignManagerProvider.get()

        return Preconditions.checkNotNullFromProvides(campaignManagerImpl)
    }
}
