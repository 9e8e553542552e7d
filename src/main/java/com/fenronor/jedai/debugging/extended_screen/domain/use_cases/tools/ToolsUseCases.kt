/*
 * Bundles nineteen use-case objects for the extended debugging screen's tools into one value, so
 * code holding it reaches each action as a property instead of taking each one separately.
 */
package com.fenronor.jedai.debugging.extended_screen.domain.use_cases.tools

/**
 * As a data class it gets generated equals, hashCode and copy over every property, so
 * copy(sendFeedback = other) swaps one use case and keeps the other eighteen.
 */
data class ToolsUseCases(
    val sendFeedback: SendFeedback,
    val dataEnrichment: DataEnrichment,
    val syncCampaigns: SyncCampaigns,
    val forceReport: ForceReport,
    val forceFetchConfig: ForceFetchConfig,
    val showConfig: ShowConfig,
    val onCompleteClick: OnboardingComplete,
    val onResetClick: OnboardingReset,
    val onStartClick: OnboardingStart,
    val onMarkAsCompletedClick: OnboardingMarkAsCompleted,
    val config: Config,
    val getPageVisitData: GetPageVisitData,
    val sdkState: SdkState,
    val deepMsRecalculation: DeepMsRecalculation,
    val analyseStorage: AnalyseStorage,
    val generateLink: GenerateLink,
    val sendRequest: SendRequest,
    val getExtraData: GetExtraData,
    val encodedDataEnrichment: EncodedDataEnrichment,
)
