/*
 * Declares the closed set of events the tools screen can raise, as one sealed class with all
 * subtypes here. Actions without input are data objects, single instances with readable toString;
 * actions needing input are plain classes holding it, such as text, a command list with an
 * interval, or an Android Context.
 */
package com.fenronor.jedai.debugging.extended_screen.presentation.tools_screen

import android.content.Context

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class ToolScreenEvent {

    /**
     * A plain class, not a data class, so two CopyText events with equal strings still compare
     * unequal.
     */
    class CopyText(val source: String, val message: String): ToolScreenEvent()

    data object ISPScreen : ToolScreenEvent()

    class GenerateUrl(val commands: List<String>, val interval: Int) : ToolScreenEvent()

    /**
     * Holding a Context ties that Context's lifetime to any reference kept to this event.
     */
    class DeepMSRecalculation(val context: Context)
        : ToolScreenEvent()

    data object Dispose : ToolScreenEvent()

    data object OpenConfigSection : ToolScreenEvent()

    data object OpenOnboardingSection : ToolScreenEvent()


    data object OpenPageVisitSection : ToolScreenEvent()

    data object OpenPnsSection : ToolScreenEvent()

    data object DebugEventScreen : ToolScreenEvent()
    data object UnregisterDataEnrichment : ToolScreenEvent()
    data object DataEnrichmentEncoded : ToolScreenEvent()

    data object DataEnrichment : ToolScreenEvent()

    data object Simulate : ToolScreenEvent()

    data object CampaignDownloads : ToolScreenEvent()

    class AnalyseStorage(val context: Context)
        : ToolScreenEvent()

    data object OnStartClick : ToolScreenEvent()

    data object OnResetClick : ToolScreenEvent()

    data object OnMarkAsCompletedClick : ToolScreenEvent()

    data object OnCompleteClick : ToolScreenEvent()

    class ShowRemoteConfig(val context: Context)
        : ToolScreenEvent()

    data object OpenLocalSettingsScreen
        : ToolScreenEvent()

    class FeedBack(val context: Context)
        : ToolScreenEvent()

    data object ForcePeriodicReports
        : ToolScreenEvent()

    data object SubscribeToPnsEvents
        : ToolScreenEvent()

    data object UnsubscribeFromPnsEvents
        : ToolScreenEvent()

    data object FetchRemoteConfig
        : ToolScreenEvent()

    data object OpenFeedbackSection
        : ToolScreenEvent()


}
