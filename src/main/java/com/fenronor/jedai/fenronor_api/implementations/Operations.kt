package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

/*
 * The operations FenronorActiveImpl hands to the ApiCallManager. Each returns the action to run on
 * the API thread; an operation whose caller expects a value fails (and so reaches onError) when the
 * core has no instance or no such value.
 */

private fun <T> T?.orFail(what: String): T = this ?: throw IllegalStateException("$what is not available")

internal fun deletePersonalPlaceOperation(placeId: String): () -> Boolean = { DeletePersonalPlaceAction(placeId)() == true }

internal fun enterPageOperation(pageName: String): () -> Unit = { EnterPageAction(pageName)() }

internal fun exitPageOperation(): () -> Unit = { ExitPageAction() }

/** A null key list asks for every metric of the snapshot. */
internal fun exportDataEnrichmentOperation(keys: List<String>?): () -> Map<String, Any?> =
    { ExportDataEnrichmentAction(keys ?: emptyList())().orFail("Data enrichment") }

internal fun fireMicromomentOperation(microMoment: ApplicationEvent): () -> Unit = { FireMicromomentAction(microMoment)() }

internal fun forceScheduleReportsOperation(): () -> Unit = ForceScheduleReportsAction

internal fun generateFeedbackOperation(): () -> String = { GenerateFeedbackAction().orFail("Feedback file") }

internal fun getActiveCampaignsOperation(): () -> Map<String, CampaignModel> = GetActiveCampaignsAction

internal fun getCampaignsOperation(): () -> List<Map<String, String>> = GetCampaignsOperation

internal fun getHomeOperation(): () -> Poi = { GetHomeAction().orFail("Home") }

internal fun getPrimaryOfficeOperation(): () -> Poi = { GetPrimaryOfficeAction().orFail("Primary office") }

internal fun getStatsOperation(name: String, start: String?, end: String?, range: TimeRange?): () -> Stats =
    { GetStatsAction(name, start, end, range)().orFail("Stats $name") }

internal fun getTimeLineOperation(): () -> JedAITimeline = { GetTimeLineAction().orFail("Timeline") }

internal fun getUserDefinedDecimalOperation(name: String): () -> Double = GetUserDefinedDecimalAction(name)

internal fun getUserDefinedIntegerOperation(name: String): () -> Int = GetUserDefinedIntegerAction(name)

internal fun getUserDefinedStringOperation(name: String): () -> String = GetUserDefinedStringAction(name)

internal fun getVersionOperation(): () -> String = { GetVersionProvider().orFail("Version") }

internal fun markAsCompletedOnboardingOperation(): () -> Unit = { MarkAsCompletedOnboardingAction() }

internal fun onPushNotificationReceivedOperation(data: Map<String, String>): () -> Unit = { OnPushNotificationReceivedAction(data)() }

internal fun onboardingCompletedOperation(): () -> Unit = { OnboardingCompletedAction() }

internal fun openDebuggingScreenOperation(context: Context, payload: Map<String, String>?): () -> Unit =
    OpenDebuggingScreenAction(context, payload ?: emptyMap())

internal fun requestEncodedEnrichmentOperation(): () -> Unit = { RequestEncodedEnrichmentAction() }

internal fun requestMicrosegmentsSnapshotReportOperation(): () -> Unit = { RequestMicrosegmentsSnapshotReportAction() }

internal fun resetOnboardingOperation(): () -> Unit = { ResetOnboardingAction() }

internal fun sendUserInteractionEventOperation(event: JemaUserInteractionEvent): () -> Unit = SendUserInteractionEventAction(event)

internal fun setExternalUserIdOperation(userId: String): () -> Unit = { SetExternalUserIdAction(userId)() }

internal fun setUserDefinedDecimalOperation(name: String, value: Double): () -> Unit = { SetUserDefinedDecimalAction(name, value)() }

internal fun setUserDefinedIntegerOperation(name: String, value: Int): () -> Unit = { SetUserDefinedIntegerAction(name, value)() }

/** A null value removes the variable. */
internal fun setUserDefinedStringOperation(name: String, value: String?): () -> Unit =
    { if (value != null) SetUserDefinedStringAction(name, value)() else JedAI.getInstance()?.deleteStat(name) }

internal fun shareOperation(context: Context, onSuccess: OnSuccess<Unit>?): () -> Unit = ShareAction(context, onSuccess)

internal fun simulateCampaignOperation(campaignUuid: String?): () -> Unit = { JedAIJema.simulateCampaign(campaignUuid) }

internal fun startOnboardingOperation(): () -> Unit = { JedAI.getInstance()?.startOnboarding() }

internal fun syncCampaignsOperation(): () -> Unit = { JedAIJema.syncCampaigns() }
