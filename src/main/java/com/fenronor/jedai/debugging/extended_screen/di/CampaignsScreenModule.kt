/*
 * Dagger module wiring the campaigns screen: it assembles a CampaignsUseCases bundle from five
 * use-case objects and builds CampaignsScreenViewModel from that bundle. Only GetCampaigns
 * receives the Context bound on the component.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import android.content.Context
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.CampaignsUseCases
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.FetchCampaigns
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.GenerateCampaignsLink
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.GetCampaignStats
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.GetCampaigns
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.campaigns.SimulateCampaign
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.CampaignsScreenViewModel
import dagger.Module
import dagger.Provides

@Module
class CampaignsScreenModule {
    /**
     * Unscoped, so each request gets a new view model, while all of them share the one scoped
     * CampaignsUseCases.
     */
    @Provides
    fun provideCampaignsScreenModule(useCases: CampaignsUseCases) = CampaignsScreenViewModel(useCases)

    /**
     * Scoped to DebuggingScreenScope, so the component creates this bundle once and reuses it. The
     * FetchCampaigns instance is passed under the syncCampaigns name.
     */
    @Provides
    @DebuggingScreenScope
    fun provideCampaignsUseCases(context: Context) =
        CampaignsUseCases(
            getCampaigns = GetCampaigns(context),
            simulateCampaign = SimulateCampaign(),
            syncCampaigns = FetchCampaigns(),
            generateCampaignsLink = GenerateCampaignsLink(),
            getCampaignStats = GetCampaignStats(),
        )
}
