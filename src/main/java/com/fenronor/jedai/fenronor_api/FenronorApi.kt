package com.fenronor.jedai.fenronor_api

import android.content.Context
import androidx.annotation.Keep
import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.callbacks.EncodedEnrichmentReportHandler
import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.fenronor_api.callbacks.PluginCampaignTriggeredHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationApprovalHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationClickedHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginReportSnapshotHandler
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext
import com.fenronor.jedai.fenronor_api.implementations.FenronorActiveImpl
import com.fenronor.jedai.fenronor_api.implementations.FenronorImplementationAPI
import com.fenronor.jedai.fenronor_api.implementations.FenronorStubImpl
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.extension.BestMomentCallback
import com.fenronor.jedai.extension.BestMomentInterface
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import org.json.JSONException

@Keep
object FenronorApi {

    /**
     * Assigned only in init. Nothing in this object reassigns it afterwards, so the choice between
     * the active and the stub implementation lasts for the rest of the process.
     */
    private var api: FenronorImplementationAPI

    @JvmStatic
    val jedAIStatus: SdkState get() = api.getJedAIStatus()

    /**
     * Runs once, on the first access to any member of FenronorApi, as part of JVM class
     * initialisation. Even when several threads touch the object at the same time, this block runs
     * a single time. Order matters: CustomKoinContext.koinApplication must already be set before
     * that first access. If it is still null at that moment, FenronorStubImpl is chosen and is kept
     * even after Koin is started later, and nothing here switches it back.
     */
    init {
        // Falls back to a stub implementation when no Koin application is available
        api = CustomKoinContext.koinApplication?.let {
            // The Koin instance is read once here and handed to FenronorActiveImpl. Later changes to
            // CustomKoinContext.koinApplication are not seen through this object.
            FenronorActiveImpl(it.koin)
        } ?: FenronorStubImpl()
    }

    // FUNCTIONS

    /**
     *  Use this function when you receive the push notification with JedAi content. It will check
     *  if it is a notification with Jedai content and trigger it at the opportune moment based on the
     *  notifications content. If it is not a JedAI one it will be ignored.
     *
     *  @param data  A Dictionary of String elements containing the data of a push notification, this data
     *  will be different depending on the push notification service being used.
     *  @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     *  @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     *
     */
    @JvmStatic
    @JvmOverloads
    fun onPushNotificationReceived(
        data: Map<String, String>,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.onPushNotificationReceived(data, onError, onSuccess)

    /**
     * This function is intended to be called when the app enters in a page where it wants to focus
     * the app., only if the data enrichment is being requested (using the property (exportDataEnrichment)[exportDataEnrichment])
     *
     * @param pageName Indicates which page has the user entered.
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */

    @JvmStatic
    @JvmOverloads
    fun enterPage(
        pageName: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.enterPage(pageName, onError, onSuccess)

    /**
     * This function is intended to be called when the app leaves the page previously set with [enterPage].
     *
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun exitPage(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.exitPage(onError, onSuccess)

    /**
     * Sets an external id associated to the user
     *
     * @param userId the external user id to set
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun setExternalUserId(
        userId: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.setExternalUserId(userId, onError, onSuccess)

    /**
     * Sets the API key used by the SDK
     *
     * @param apiKey the API key to set
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    fun setApiKey(
        apiKey: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.setApiKey(apiKey, onError, onSuccess)

    /**
     * This function resets the user flags on the Onboarding phase, setting them as not yet performed.
     * Usable when the SDK is already initialised.
     *
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun resetOnboarding(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.resetOnboarding(onError, onSuccess)

    /**
     * By calling this function the onboarding process will start. Depending on which flags are configured
     * at the (Fenronor Config)[FenronorConfig] the user may be requested to give several permission in order to
     * retrieve the requested signals.
     *
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */

    @JvmStatic
    @JvmOverloads
    fun startOnboarding(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.startOnboarding(onError, onSuccess)

    /**
     * if the SDK hasn't marked the onboarding process as completed calling this function will
     * mark it as completed, meaning all previous entries of the process are marked as solved.
     *
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun markAsCompletedOnboarding(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.markAsCompletedOnboarding(onError, onSuccess)

    /**
     * if the SDK hasn't marked the onboarding as completed calling this function will
     * mark the onboarding as completed, meaning all previous entries of the process are marked as solved.
     *
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun onboardingCompleted(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.onboardingCompleted(onError, onSuccess)

    /**
     * Use this function to add a Listener to the JedAI SDK which will be notified with communications
     * originated in the SDK
     *
     * @param pluginMessageListener the listener containing the received functions
     */
    @JvmStatic
    fun obtainEventStream(pluginMessageListener: FenronorSdkMessageListener) =
        api.obtainEventStream(pluginMessageListener)

    /**
     * Removes an Fenronor Message listener
     *
     * @param listener the listener to remove
     */
    @JvmStatic
    fun removeEventListener(listener: FenronorSdkMessageListener) =
        api.removeEventListener(listener)

    /**
     * This function triggers the upload of stored reports
     *
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */

    @JvmStatic
    @JvmOverloads
    fun forceScheduleReports(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.forceScheduleReports(onError, onSuccess)

    /**
     * Fires a micro moment.
     *
     * @param microMoment a (ApplicationEvent)[ApplicationEvent] containing the data to be sent
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */

    @JvmStatic
    @JvmOverloads
    fun fireMicromoment(
        microMoment: ApplicationEvent,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.fireMicromoment(microMoment, onError, onSuccess)

    /**
     * Use this function to do a controlled stop of the SDK with the possibility to start it
     * again with [startFenronorSdk]
     *
     * @param withoutUnregister if true the user will remain registered.
     *
     */

    @JvmStatic
    fun stopFenronorSdk(withoutUnregister: Boolean = false) =
        api.stopFenronorSdk(withoutUnregister)

    /**
     * Use this function to start the JedAI SDK after it has been stopped with [stopFenronorSdk]
     */

    @JvmStatic
    @Throws(JSONException::class)
    fun startFenronorSdk() =
        api.startFenronorSdk()

    /**
     * Sets the full [ControlAccess]. For any other corrective change in the signal access, use the rest of
     * functions which alter them
     * @param controlAccess the access configuration to set
     * @param force set as true if want it to be forced.
     */
    @Throws(JSONException::class)
    fun setFullControlAccess(controlAccess: ControlAccess, force: Boolean = false) =
        api.setFullAccessControl(controlAccess, force)

    /**
     * Use this function to change user's location access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessLocation(enable: Boolean, force: Boolean = false) {
        // The block body makes this function return Unit, whatever the implementation call
        // returns. The expression-bodied functions in this object return the implementation's
        // result type instead. @Throws only declares JSONException for Java callers; Kotlin
        // callers are not forced to handle it. Without @JvmOverloads, Java must pass `force`
        // explicitly, while Kotlin callers get false by default.
        api.setSignalAccessLocation(enable, force)
    }

    /**
     * Use this function to change user's LAN access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessLan(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit, declares JSONException only
        // for Java, and passes `force` through unchanged with a default of false.
        api.setSignalAccessLan(enable, force)
    }


    /**
     * Use this function to change user's Wi-Fi access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessWifi(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessWifi(enable, force)
    }


    /**
     * Use this function to change user's reports access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessReports(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessReports(enable, force)
    }

    /**
     * Use this function to change user's traceroute access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessTraceroute(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessTraceroute(enable, force)
    }


    /**
     * Use this function to change user's downloadable models access.
     * @param enable if it needed
     * @param force is needed
     */

    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessDownloadableModels(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessDownloadableModels(enable, force)
    }

    /**
     * Use this function to change user's campaigns access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessCampaigns(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessCampaigns(enable, force)
    }

    /**
     * Use this function to change user's bluetooth access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessBluetooth(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessBluetooth(enable, force)
    }

    /**
     * Use this function to change user's Installed Apps access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessInstalledApps(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessInstalledApps(enable, force)
    }


    /**
     * Use this function to change user's motion sensors access.
     * @param enable if it needed
     * @param force is needed
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun setSignalAccessMotion(enable: Boolean, force: Boolean = false) {
        // Same pattern as setSignalAccessLocation: it returns Unit and forwards both flags
        // unchanged. Java callers must pass `force`.
        api.setSignalAccessMotion(enable, force)
    }


    /**
     * Use this function in order to simulate a campaign in the user's phone
     *
     * @param campaign the campaign to simulate
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun simulateCampaign(
        campaign: String?,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.simulateCampaign(campaign, onError, onSuccess)


    /**
     * Use this function to set the handler used as Best moment.
     */
    @JvmStatic
    fun bestMomentNotificationHandler(handler: BestMomentInterface) {
        // Goes straight to DeepMs rather than through `api`, so the handler is registered even
        // when the stub implementation was picked. It targets the same
        // DeepMs.setBestMomentCallback name as setBestMomentCallback below, with a
        // BestMomentInterface argument instead of a BestMomentCallback.
        DeepMs.setBestMomentCallback(handler)
    }


    /**
     * Use this function to set your own implementation on your Best Moment.
     * Each one of the functions to set a Callback will override the previous one set.
     */
    @JvmStatic
    fun setBestMomentCallback(callback: BestMomentCallback) {
        // Also bypasses `api`, so it does not depend on whether Koin was available when this
        // object was first accessed.
        DeepMs.setBestMomentCallback(callback)
    }

    /**
     * Use this function to request the stats of a specific place.
     * @param name : String identifier of the stats to request
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getStats(
        name: String,
        typeStats: String? = null,
        period: String? = null,
        timeRange: TimeRange? = null,
        onError: OnError? = null,
        onSuccess: OnSuccess<Stats>,
    ) = api.getStats(name, typeStats, period, timeRange, onError, onSuccess)

    /**
     * Use this function to get the timeline of the user.
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getTimeLine(
        onError: OnError? = null,
        onSuccess: OnSuccess<JedAITimeline>,
    ) = api.getTimeLine(onError, onSuccess)

    /**
     * Use this function to remove a personal place requested as parameter
     * @param placeId : String custom identifier of personal place
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun deletePersonalPlace(
        placeId: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Boolean>? = null,
    ) = api.deletePersonalPlace(placeId, onError, onSuccess)

    /**
     * Use this function to create a feedback file in order to send it for analysis.
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun generateFeedback(
        onError: OnError? = null,
        onSuccess: OnSuccess<String>,
    ) = api.generateFeedback(onError, onSuccess)

    /**
     * Use this function to open the debugging screen.
     * @param context the context used to open the screen
     * @param defaultMessage optional values passed to the screen
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun openDebuggingScreen(
        context: Context,
        defaultMessage: Map<String, String>? = null,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.openDebuggingScreen(context, defaultMessage, onError, onSuccess)

    /**
     * Use this function to be able to store some arbitrary information defined by the caller.
     * You may get this information back at any time using the (getUserDefinedInteger)[getUserDefinedInteger] function
     * @param value **information you can use latter.**
     * @param name **the key to identify this information**
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun setUserDefinedInteger(
        name: String,
        value: Int,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.setUserDefinedInteger(name, value, onError, onSuccess)

    /**
     * Use this function to be able to store some arbitrary information defined by the caller.
     * You may get this information back at any time using the (getUserDefinedString)[getUserDefinedString] function
     * @param value **information you can use latter.**
     * @param name **the key to identify this information**
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun setUserDefinedString(
        name: String,
        value: String? = null,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.setUserDefinedString(name, value, onError, onSuccess)

    /**
     * Use this function to be able to store some arbitrary information defined by the caller.
     * You may get this information back at any time using the (getUserDefinedDecimal)[getUserDefinedDecimal] function
     * @param value **information you can use latter.**
     * @param name **the key to identify this information**
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun setUserDefinedDecimal(
        name: String,
        value: Double,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.setUserDefinedDecimal(name, value, onError, onSuccess)

    /**
     * Use this function to get back the integer information you saved with [setUserDefinedInteger]
     * @param name **the key you associated this value to**
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getUserDefinedInteger(
        name: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Int>,
    ) = api.getUserDefinedInteger(name, onError, onSuccess)

    /**
     * Use this function to get back the string information you saved with [setUserDefinedString]
     * @param name **the key you associated this value to**
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getUserDefinedString(
        name: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<String>,
    ) =
        api.getUserDefinedString(name, onError, onSuccess)

    /**
     * Use this function to get back the decimal information you saved with [setUserDefinedDecimal]
     * @param name **the key you associated this value to**
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getUserDefinedDecimal(
        name: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Double>,
    ) = api.getUserDefinedDecimal(name, onError, onSuccess)

    /**
     * Use this function to export to this app data enrichment information
     * @param keys the kind of information keys you want to receive
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun exportDataEnrichment(
        keys: List<String>? = null,
        onError: OnError? = null,
        onSuccess: OnSuccess<Map<String, Any?>>? = null,
    ) {
        // The block body returns Unit, so any value from the implementation is dropped, and
        // results reach the caller only through onSuccess. A null `keys`, the default, is passed
        // on as null rather than replaced with an empty list here. Any meaning given to it comes
        // from the implementation.
        api.exportDataEnrichment(keys, onError, onSuccess)
    }


    /**
     * Needed if it's wanted to handle the notification messages with particular behaviour.
     * @param handler the behaviour to apply to the notification approval
     */
    @JvmStatic
    fun setNotificationApprovalHandler(
        handler: PluginNotificationApprovalHandler,
    ) = api.setNotificationApprovalHandler(handler)

    /**
     * Allows for listening to triggered campaigns.
     * @param handler the implementation of the behaviour to apply to the campaign arrival
     */
    @JvmStatic
    fun setCampaignTriggeredHandler(handler: PluginCampaignTriggeredHandler) =
        api.setCampaignTriggeredHandler(handler)


    /**
     * Allows to obtain the report snapshots emitted by the SDK.
     * @param handler the implementation of the behaviour to apply when a new snapshot is emitted
     */
    @JvmStatic
    fun setReportSnapshotHandler(handler: PluginReportSnapshotHandler) =
        api.setReportSnapshotHandler(handler)

    /**
     * @param handler the implementation of the behaviour to apply when a notification is clicked
     */
    @JvmStatic
    fun setNotificationClickHandler(handler: PluginNotificationClickedHandler) =
        api.setNotificationClickHandler(handler)

    /**
     *  Used to prepare the data for the best moment Implementation
     *  @param data the notification Payload
     *  @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     *  @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun saveNotificationDataForBestMoment(
        data: Map<String, String>,
        onError: OnError? = null,
        onSuccess: OnSuccess<Boolean>? = null,
    ) = api.saveNotificationDataForBestMoment(data, onError, onSuccess)

    /**
     * Sends a user interaction event.
     * @param activityType the user interaction event to send
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun sendUserInteractionEvent(
        activityType: JemaUserInteractionEvent,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.sendUserInteractionEvent(activityType, onError, onSuccess)

    /**
     * Sends a user interaction event for the given campaign.
     */
    @JvmStatic
    @JvmOverloads
    fun sendUserInteractionEvent(
        campaignIdentifier: String,
        activityType: String,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.sendUserInteractionEvent(campaignIdentifier, activityType, onError, onSuccess)

    /**
     * Manual trigger to check if campaign models should be updated
     */
    @JvmStatic
    @JvmOverloads
    fun syncCampaigns(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.syncCampaigns(onError, onSuccess)

    /**
     * Needed to set the encoded Enrichment Callback to receive the encoded report from JedAI
     * @param handler the callback to receive the encoded report
     */
    @JvmStatic
    fun setEncodedEnrichmentHandler(handler: EncodedEnrichmentReportHandler) =
        api.setEncodedEnrichmentHandler(handler)

    /**
     * Requests the encoded Enrichment report
     */
    @JvmStatic
    @JvmOverloads
    fun requestEncodedEnrichmentReport(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) =
        api.requestEncodedEnrichment(onError, onSuccess)

    /**
     * Requests the report of Micro segments snapshot
     */
    @JvmStatic
    @JvmOverloads
    fun requestMicrosegmentsSnapshotReport(
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.requestMicrosegmentsSnapshotReport(onError, onSuccess)


    /**
     * Sets the different variables needed for the configuration of the SDK through the Config.
     *
     * @param config
     */

    @JvmStatic
    @Throws(JSONException::class)
    fun setFenronorConfig(config: FenronorConfig) =
        api.setFenronorConfig(config)

    /**
     * Use this function to get the version of the underneath JedAI SDK. Used for debugging and problem reporting.
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getVersion(
        onError: OnError? = null,
        onSuccess: OnSuccess<String>,
    ) = api.getVersion(onError, onSuccess)

    /**
     * Use to get all campaigns, even if they are not currently active
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getCampaigns(
        onError: OnError? = null,
        onSuccess: OnSuccess<List<Map<String, String>>>,
    ) = api.getCampaigns(onError, onSuccess)

    /**
     * Use to get a map with all currently active campaigns
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun getActiveCampaigns(
        onError: OnError? = null,
        onSuccess: OnSuccess<Map<String, CampaignModel>>?,
    ) = api.getActiveCampaigns(onError, onSuccess)

    /**
     * Use this function in order to share the application over other applications of the Android system.
     * @param androidContext the application context
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     */
    @JvmStatic
    @JvmOverloads
    fun share(
        androidContext: Context,
        onError: OnError? = null,
        onSuccess: OnSuccess<Unit>? = null,
    ) = api.share(androidContext, onError, onSuccess)

    /**
     * Returns the current [ControlAccess] values through [onSuccess].
     * @param onError function called when the task fails.
     * @param onSuccess function called with the current [ControlAccess].
     */
    @JvmStatic
    fun getSignalControl(
        onError: OnError?,
        onSuccess: OnSuccess<ControlAccess>?,
    ) = api.getControlAccess(onError, onSuccess)

    /**
     * Use this to get the user's office location.
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     *
     * Note: The result of the location request will come through the [onSuccess] callback.
     * */
    @JvmStatic
    @JvmOverloads
    fun getPrimaryOffice(
        onError: OnError? = null,
        onSuccess: OnSuccess<Poi>,
    ) = api.getPrimaryOffice(onError, onSuccess)

    /**
     * Use this to get the user's Home location.
     * @param onError Optional function called when the task fails. Executed asynchronously unless an error happened before.
     * @param onSuccess Optional function called when the task succeeds. Executed asynchronously unless an error occurred before.
     *
     * Note: The result of the location request will come through the [onSuccess] callback.
     * */

    @JvmStatic
    @JvmOverloads
    fun getHome(
        onError: OnError? = null,
        onSuccess: OnSuccess<Poi>,
    ) = api.getHome(onError, onSuccess)
}
