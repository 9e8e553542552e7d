/*
 * Dagger component for the debugging screens that combines the shared data module with the
 * per-screen modules and exposes a view model for each screen. Its only outside input is a Context
 * bound through the builder, which the modules use to reach the database, GetCampaigns and
 * LogsRepo.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import android.content.Context
import com.fenronor.jedai.debugging.extended_screen.presentation.campaigns_screen.CampaignsScreenViewModel
import com.fenronor.jedai.debugging.extended_screen.presentation.log_screen.LogScreenViewModel
import com.fenronor.jedai.debugging.extended_screen.presentation.mm_screen.MicroMomentViewModel
import com.fenronor.jedai.debugging.extended_screen.presentation.ms_screen.SegmentViewModel
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel
import dagger.BindsInstance
import dagger.Component

@DebuggingScreenScope
@Component(
    modules = [
        DebuggingScreenModule::class,
        CampaignsScreenModule::class,
        MMScreenModule::class,
        MSScreenModule::class,
        LogScreenModule::class,
    ],
)
interface DebuggingScreenComponent {
    /**
     * Where the providing method is unscoped, each read of these properties yields a new view
     * model, while scoped use cases and repositories stay shared within one component.
     */
    val campaignsViewModel: CampaignsScreenViewModel
    val mMViewModel: MicroMomentViewModel
    val mSViewModel: SegmentViewModel
    val logViewModel: LogScreenViewModel
    val toolsViewModel: ToolScreenViewModel

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder

        fun build(): DebuggingScreenComponent
    }
}
