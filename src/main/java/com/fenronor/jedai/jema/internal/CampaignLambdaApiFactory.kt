/*
 * Dagger factory that hands out the CampaignLambdaImpl from its provider as the CampaignLambdaApi
 * binding, with a null check on the provided value.
 */
package com.fenronor.jedai.jema.internal

import com.fenronor.jedai.jema.campaign.lambda.CampaignLambdaApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class CampaignLambdaApiFactory(
    private val module: JemaModule,
    private val campaignLambdaApiImplProvider: Provider<CampaignLambdaImpl>
) : Factory<CampaignLambdaApi> {
    override fun get(): CampaignLambdaApi {
        // the implementation is provided as the api unchanged
        return Preconditions.checkNotNullFromProvides<CampaignLambdaApi>(
            campaignLambdaApiImplProvider.get()
        )
    }
}
