/*
 * Declares the service surface for driving the SDK: starting and stopping it, sending events and
 * notifications, registering handlers, reading and writing user-defined values, and switching each
 * signal's access on or off. Every member has a default body, so an implementor overrides only the
 * calls it supports and the rest do nothing. Results come back through the OnError and OnSuccess
 * callbacks rather than return values, except for getJedAIStatus. None of the default bodies call
 * either callback, so a caller of a method that is not overridden never hears back.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.callbacks.EncodedEnrichmentReportHandler
import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.fenronor_api.callbacks.PluginCampaignTriggeredHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationApprovalHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationClickedHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginReportSnapshotHandler
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.extension.BestMomentInterface
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import org.json.JSONException

/**
 * API Services
 */
interface FenronorImplementationAPI {
    //SDK Version
    fun getVersion(onError: OnError? = null, onSuccess: OnSuccess<String>) {}
    @Throws(JSONException::class)
    fun startFenronorSdk() {}
    /**
     * keepPrecise defaults to false, and the default body ignores it.
     */
    fun stopFenronorSdk(keepPrecise : Boolean = false) {}
    /**
     * Unless overridden, this returns SdkState.DISABLED, so with no implementation the SDK always
     * reports itself as disabled.
     */
    fun getJedAIStatus(): SdkState = SdkState.DISABLED
    /**
     * The default bodies here and in removeEventListener keep no list of listeners, so registering
     * has no effect unless both are overridden.
     */
    fun obtainEventStream(pluginMessageListener: FenronorSdkMessageListener) {}
    fun removeEventListener(listener: FenronorSdkMessageListener) {}
    fun fireMicromoment(microMoment: ApplicationEvent, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    /**
     * Overload resolution picks this version for a typed event; the string version below needs
     * both the campaign identifier and the activity type.
     */
    fun sendUserInteractionEvent(activityType: JemaUserInteractionEvent, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun sendUserInteractionEvent(campaignIdentifier: String, activityType: String, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    /**
     * The payload is a flat string-to-string map; the default body ignores it.
     */
    fun onPushNotificationReceived(data: Map<String, String>, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun saveNotificationDataForBestMoment(data: Map<String, String>, onError: OnError? = null, onSuccess: OnSuccess<Boolean>? = null) {}
    /**
     * This handler setter and the ones that follow store nothing by default, so a handler passed
     * to an implementation that does not override them is never called.
     */
    fun setBestMomentNotificationHandler(handler: BestMomentInterface) {}
    fun setNotificationApprovalHandler(handler: PluginNotificationApprovalHandler) {}
    fun setNotificationClickHandler(handler: PluginNotificationClickedHandler) {}
    fun setCampaignTriggeredHandler(handler: PluginCampaignTriggeredHandler) {}
    fun setReportSnapshotHandler(handler: PluginReportSnapshotHandler) {}
    fun setEncodedEnrichmentHandler(handler: EncodedEnrichmentReportHandler) {}
    fun requestMicrosegmentsSnapshotReport(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun requestEncodedEnrichment(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun syncCampaigns(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    /**
     * onSuccess is nullable but has no default, so the caller must pass it explicitly, even if
     * only as null.
     */
    fun getActiveCampaigns(onError: OnError? = null, onSuccess: OnSuccess<Map<String, CampaignModel>>?) {}
    /**
     * Here onSuccess is non-null and required; because onError before it has a default, a trailing
     * lambda fills onSuccess.
     */
    fun getCampaigns(onError: OnError? = null, onSuccess: OnSuccess<List<Map<String, String>>>) {}
    fun generateFeedback(onError: OnError? = null, onSuccess: OnSuccess<String>? = null) {}
    /**
     * campaign may be null.
     */
    fun simulateCampaign(campaign: String?, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun forceScheduleReports(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun share(androidContext: Context, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    @Throws(JSONException::class)
    fun setFenronorConfig(config: FenronorConfig) {}

    fun setApiKey(apiKey: String, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun setExternalUserId(userId: String, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    /**
     * value defaults to null, so a call with only a name passes null as the value.
     */
    fun setUserDefinedString(name: String, value: String? = null, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    /**
     * The getters require a non-null onSuccess because their only output is the value handed to
     * it.
     */
    fun getUserDefinedString(name: String, onError: OnError? = null, onSuccess: OnSuccess<String>) {}

    fun setUserDefinedInteger(name: String, value: Int, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun getUserDefinedInteger(name: String, onError: OnError? = null, onSuccess: OnSuccess<Int>) {}

    fun setUserDefinedDecimal(name: String, value: Double, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun getUserDefinedDecimal(name: String, onError: OnError? = null, onSuccess: OnSuccess<Double>) {}

    fun startOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun resetOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun markAsCompletedOnboarding(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun onboardingCompleted(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun enterPage(pageName: String, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun exitPage(onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}
    fun openDebuggingScreen(context: Context, flags: Map<String, String>? = null, onError: OnError? = null, onSuccess: OnSuccess<Unit>? = null) {}

    fun getPrimaryOffice(onError: OnError? = null, onSuccess: OnSuccess<Poi>) {}
    fun getHome(onError: OnError? = null, onSuccess: OnSuccess<Poi>) {}

    /**
     * With no arguments this passes a freshly constructed ControlAccess and enabled = false.
     */
    @Throws(JSONException::class)
    fun setFullAccessControl(accessControl: ControlAccess = ControlAccess(), enabled: Boolean = false) {}
    fun getControlAccess(onError: OnError? = null, onSuccess: OnSuccess<ControlAccess>? = null) {}
    /**
     * Each setSignalAccess method defaults to enabled = true and notify = false, so a bare call
     * asks to turn the signal on without notifying.
     */
    @Throws(JSONException::class)
    fun setSignalAccessCampaigns(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessWifi(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessBluetooth(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessDownloadableModels(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessMotion(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessInstalledApps(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessReports(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessLan(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessLocation(enabled: Boolean = true, notify : Boolean = false) {}
    @Throws(JSONException::class)
    fun setSignalAccessTraceroute(enabled: Boolean = true, notify : Boolean = false) {}

    fun getTimeLine(onError: OnError? = null, onSuccess: OnSuccess<JedAITimeline>) {}
    /**
     * start and end default to null, but range has no default, so every caller must supply range,
     * even as null.
     */
    fun getStats(name: String, start: String? = null, end: String? = null, range: TimeRange?, onError: OnError? = null, onSuccess: OnSuccess<Stats>) {}

    fun deletePersonalPlace(placeId: String, onError: OnError? = null, onSuccess: OnSuccess<Boolean>? = null) {}
    /**
     * include defaults to null; the default body never reaches onSuccess, so no map is returned.
     */
    fun exportDataEnrichment(include: List<String>? = null, onError: OnError? = null, onSuccess: OnSuccess<Map<String, Any?>>? = null) {}
}
