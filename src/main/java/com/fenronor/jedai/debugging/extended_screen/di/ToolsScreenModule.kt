/*
 * Builds the tools debugging screen's view model and the bundle of tool use cases it depends on.
 * provideToolsUseCases creates every tool use case with its no-argument constructor and hands them
 * to ToolsUseCases by position. provideToolsScreenViewModel then wraps whatever ToolsUseCases
 * instance it is given. Only the use-case bundle is marked with DebuggingScreenScope, so that
 * scope applies to the bundle and not to the view model.
 */
package com.fenronor.jedai.debugging.extended_screen.di

import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.AnalyseStorage
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.Config
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.DataEnrichment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.DeepMsRecalculation
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.EncodedDataEnrichment
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ForceFetchConfig
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ForceReport
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.GenerateLink
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.GetExtraData
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.GetPageVisitData
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.OnboardingComplete
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.OnboardingMarkAsCompleted
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.OnboardingReset
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.OnboardingStart
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.SdkState
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.SendFeedback
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.SendRequest
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ShowConfig
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.SyncCampaigns
import com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools.ToolsUseCases
import com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen.ToolScreenViewModel

class ToolsScreenModule {
    /**
     * Creates a view model each time it is called. The use cases are passed in rather than built
     * here, so the instance shared in the debugging scope reaches it.
     */
    fun provideToolsScreenViewModel(useCases: ToolsUseCases): ToolScreenViewModel =
        ToolScreenViewModel(useCases)

    /**
     * The arguments below are positional, so reordering, adding or removing a tool means editing
     * the ToolsUseCases constructor in the same order.
     */
    @DebuggingScreenScope
    fun provideToolsUseCases(): ToolsUseCases = ToolsUseCases(
        SendFeedback(),
        DataEnrichment(),
        SyncCampaigns(),
        ForceReport(),
        ForceFetchConfig(),
        ShowConfig(),
        OnboardingComplete(),
        OnboardingReset(),
        OnboardingStart(),
        OnboardingMarkAsCompleted(),
        Config(),
        GetPageVisitData(),
        SdkState(),
        DeepMsRecalculation(),
        AnalyseStorage(),
        GenerateLink(),
        SendRequest(),
        GetExtraData(),
        EncodedDataEnrichment()
    )
}
