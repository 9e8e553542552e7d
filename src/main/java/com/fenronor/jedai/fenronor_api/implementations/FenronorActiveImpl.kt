/*
 * Implements the active form of the SDK's public API by turning each call into either a queued job
 * or a direct state change. Most request methods call an operation factory with their arguments,
 * wrap the result with the caller's error and success callbacks in an ApiWrapperImpl, and hand it
 * to ApiCallManager through runAsyncSafe or runAsyncIfFullyRunning. Lifecycle and access-control
 * methods act on the calling thread instead: they write the sdk_enabled flag to Storage, change
 * signal access through SignalAccessHelper, reload configuration, and stop and start the SDK
 * through JedaiSdkStarter. Collaborators are pulled lazily from the Koin container given to the
 * constructor, and plugin handlers live in companion fields that every instance shares.
 */
package com.fenronor.jedai.fenronor_api.implementations

import android.content.Context
import android.util.Log

import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener
import com.fenronor.jedai.fenronor_api.callbacks.EncodedEnrichmentReportHandler
import com.fenronor.jedai.fenronor_api.callbacks.OnError
import com.fenronor.jedai.fenronor_api.callbacks.OnSuccess
import com.fenronor.jedai.fenronor_api.callbacks.PluginCampaignTriggeredHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationApprovalHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginNotificationClickedHandler
import com.fenronor.jedai.fenronor_api.callbacks.PluginReportSnapshotHandler
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.di.CustomKoinComponent
import com.fenronor.jedai.fenronor_api.event_emitter.SdkFacadeEventEmitter
import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager
import com.fenronor.jedai.fenronor_api.executor.ApiWrapperImpl
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.sdk_state_holder.FacadeSdkStateHolder
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelper
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManager
import com.fenronor.jedai.fenronor_api.utils.activityTypeMapper
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.config.ControlAccess
import com.fenronor.jedai.common.poi.Poi
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.stats.TimeRange
import com.fenronor.jedai.common.timeline.JedAITimeline
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.extension.BestMomentInterface
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent

import org.koin.core.Koin
import org.koin.core.component.inject

/**
 * Fields declared with inject() are Koin lazy delegates resolved from the container passed to this
 * constructor on first access. Building an instance therefore needs none of them to be registered
 * yet, and a missing binding shows up only when a method first touches that field.
 */
internal class FenronorActiveImpl(koin: Koin) : CustomKoinComponent(koin), FenronorImplementationAPI {

    /**
     * Logger for SDK API calls, created by LoggerProvider on first use rather than at
     * construction. Most request methods log through it before queueing their work.
     */
    private val sLogger: JedAILogger by lazy {
        LoggerProvider()
    }

    /**
     * Separate logger used by the onboarding and external user id entry points. It is also created
     * lazily, on first access.
     */
    private val iLogger: JedAILogger by lazy {
        IntegrationLoggerProvider()
    }

    /**
     * Starts and stops the SDK and is told when a plugin listener attaches or detaches.
     * restartSdk, startFenronorSdk, stopFenronorSdk and the event stream methods all go through
     * it.
     */
    private val sdkWrapper: JedaiSdkStarter by inject()

    /**
     * Used in this class only to persist the sdk_enabled flag when the SDK is started or stopped
     * through this API.
     */
    private val storage: Storage by inject()

    private val eventEmitter: SdkFacadeEventEmitter by inject()

    private val fenronorConfigLoader: FenronorConfigLoader by inject()

    /**
     * Runs every wrapped operation built below. Each request method picks either runAsyncSafe or
     * runAsyncIfFullyRunning, and that choice is the only difference in how the calls are
     * dispatched.
     */
    private val apiCallManager: ApiCallManager by inject()

    private val apiKeyManager: ApiKeyManager by inject()

    /**
     * Supplies isSdkEnabled, which guards start and stop, and the state that getJedAIStatus
     * returns.
     */
    private val sdkStateHolder: FacadeSdkStateHolder by inject()

    private val signalAccessHelper: SignalAccessHelper by inject()

    /**
     * Applies an access-control change and, if asked, restarts the SDK. The operation runs first
     * so that restartSdk, which reloads config with control access, sees the new setting. With
     * restart false the change is stored, but a running SDK keeps its old settings until a later
     * restart. If the operation throws, the restart is skipped and the exception reaches the
     * caller.
     */
    private fun executeAccessControlOperation(
        restart: Boolean = false,
        operation: () -> Unit
    ) {
        operation()
        if (restart) {
            restartSdk()
        }
    }

    /**
     * Config is reloaded before the stop and start pair so that the SDK comes back up on current
     * settings and access control. Every caller in this class uses the default force of false.
     */
    private fun restartSdk(force: Boolean = false) {
        fenronorConfigLoader.refreshConfigWithControlAccess()
        sdkWrapper.stop(force)
        sdkWrapper.start()
    }

    /**
     * Deletes a personal place asynchronously. The boolean result goes to success and failures go
     * to e, and either callback may be null.
     */
    override fun deletePersonalPlace(
        placeId: String,
        e: OnError?,
        success: OnSuccess<Boolean>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIDeletePersonalPlace(placeId) }
        // deletePersonalPlaceOperation is called right here on the caller's thread, and only the
        // operation it returns is run by the manager. The same split holds for every wrapped
        // request below.
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = deletePersonalPlaceOperation(placeId),
                onError = e,
                onSuccess = success
            )
        )
    }


    /**
     * Unlike most requests, enterPage and exitPage write no log line before queueing their work.
     */
    override fun enterPage(pageName: String, e: OnError?, success: OnSuccess<Unit>?) {
        apiCallManager.runAsyncSafe(
            apiCall = ApiWrapperImpl(
                execute = enterPageOperation(pageName),
                onError = e,
                onSuccess = success
            )
        )
    }

    override fun exitPage(e: OnError?, success: OnSuccess<Unit>?) {
        apiCallManager.runAsyncSafe(
            apiCall = ApiWrapperImpl(
                execute = exitPageOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * keys is passed through unchanged, null included; how a null list is read is left to the
     * operation.
     */
    override fun exportDataEnrichment(
        keys: List<String>?,
        e: OnError?,
        success: OnSuccess<Map<String, Any?>>?
    ) {
        apiCallManager.runAsyncSafe(
            apiCall = ApiWrapperImpl(
                execute = exportDataEnrichmentOperation(keys),
                onError = e,
                onSuccess = success
            )
        )
    }

    override fun fireMicromoment(
        microMoment: ApplicationEvent,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIFireMicromoment(microMoment) }
        // Dispatched through runAsyncIfFullyRunning, unlike deletePersonalPlace and enterPage,
        // which use runAsyncSafe. The micromoment is logged before that gate, so a log line does
        // not prove the event ran.
        apiCallManager.runAsyncIfFullyRunning(
            apiCall = ApiWrapperImpl(
                execute = fireMicromomentOperation(microMoment),
                onError = e,
                onSuccess = success
            )
        )
    }

    override fun forceScheduleReports(e: OnError?, success: OnSuccess<Unit>?) {
        sLogger.info { FenronorLogMessages.jedAIAPIForceScheduleReports() }
        apiCallManager.runAsyncIfFullyRunning(
            apiCall = ApiWrapperImpl(
                execute = forceScheduleReportsOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    override fun generateFeedback(e: OnError?, success: OnSuccess<String>?) {
        apiCallManager.runAsyncIfFullyRunning(
            apiCall = ApiWrapperImpl(
                execute = generateFeedbackOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    override fun getActiveCampaigns(
        e: OnError?,
        success: OnSuccess<Map<String, CampaignModel>>?
    ) {
        apiCallManager.runAsyncIfFullyRunning(
            apiCall = ApiWrapperImpl(
                execute = getActiveCampaignsOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * onSuccess is non-null here, unlike in most methods, but e may still be null. The operation
     * is built first and then wrapped.
     */
    override fun getCampaigns(e: OnError?, onSuccess: OnSuccess<List<Map<String, String>>>) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetCampaigns() }
        val operation = getCampaignsOperation()

        apiCallManager.runAsyncIfFullyRunning(
            ApiWrapperImpl(
                execute = operation,
                onError = e,
                onSuccess = onSuccess
            )
        )

    }

    /**
     * super.getControlAccess runs first. The value is then read synchronously from the loaded
     * config's external policy and handed to success on the calling thread. This body never calls
     * e, and with a null success the value is read and dropped.
     */
    override fun getControlAccess(e: OnError?, success: OnSuccess<ControlAccess>?) {
        super.getControlAccess(e, success)

        val config: ControlAccess = fenronorConfigLoader.fenronorConfig.toExternalPolicy().controlAccess
        success?.accept(config)
    }

    override fun getHome(e: OnError?, onSuccess: OnSuccess<Poi>) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetHome() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getHomeOperation(),
                onError = e,
                onSuccess = onSuccess
            )
        )
    }

    /**
     * Synchronous: returns whatever the state holder holds at this moment, with no queueing, so
     * the value can change right after it is returned.
     */
    override fun getJedAIStatus(): SdkState {
        sLogger.info { FenronorLogMessages.jedAIAPIGetJedAIStatus() }

        return sdkStateHolder.sdkState
    }

    override fun getPrimaryOffice(e: OnError?, onSuccess: OnSuccess<Poi>) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetPrimaryOffice() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getPrimaryOfficeOperation(),
                onError = e,
                onSuccess = onSuccess
            )
        )
    }

    override fun getStats(
        statName: String,
        startDate: String?,
        endDate: String?,
        timeRange: TimeRange?,
        e: OnError?,
        onSuccess: OnSuccess<Stats>
    ) {
        sLogger.info {
            FenronorLogMessages.jedAIAPIGetStatsMessage(statName)
        }

        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getStatsOperation(
                    statName,
                    startDate,
                    endDate,
                    timeRange
                ),
                onError = e,
                onSuccess = onSuccess
            )
        )
    }


    override fun getTimeLine(e: OnError?, onSuccess: OnSuccess<JedAITimeline>) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetTimeLine() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getTimeLineOperation(),
                onError = e,
                onSuccess = onSuccess
            )
        )

    }

    /**
     * Reads a named user-defined value asynchronously. The Integer and String variants below have
     * the same shape, with only the operation and the result type changed.
     */
    override fun getUserDefinedDecimal(
        name: String,
        e: OnError?,
        onSuccess: OnSuccess<Double>
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetUserDefinedDecimal(name) }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getUserDefinedDecimalOperation(name),
                onError = e,
                onSuccess = onSuccess
            )
        )

    }

    override fun getUserDefinedInteger(
        name: String,
        e: OnError?,
        onSuccess: OnSuccess<Int>
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetUserDefinedInteger(name) }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getUserDefinedIntegerOperation(name),
                onError = e,
                onSuccess = onSuccess
            )
        )

    }

    override fun getUserDefinedString(
        name: String,
        e: OnError?,
        onSuccess: OnSuccess<String>
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetUserDefinedString(name) }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getUserDefinedStringOperation(name),
                onError = e,
                onSuccess = onSuccess
            )
        )

    }

    /**
     * Even the version is fetched through the async manager, so it arrives through onSuccess and
     * never as a return value.
     */
    override fun getVersion(e: OnError?, onSuccess: OnSuccess<String>) {
        sLogger.info { FenronorLogMessages.jedAIAPIGetVersion() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = getVersionOperation(),
                onError = e,
                onSuccess = onSuccess
            )
        )

    }

    /**
     * The three onboarding calls (markAsCompletedOnboarding, onboardingCompleted and
     * resetOnboarding) log through the integration logger rather than sLogger, then queue their
     * operation with runAsyncSafe.
     */
    override fun markAsCompletedOnboarding(
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        iLogger.info("OnBoarding interface did invoke. (markAsCompleted)")

        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = markAsCompletedOnboardingOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * The listener is registered before onPluginAttached is called, so anything the SDK emits in
     * response to the attach can already reach it. Both Android Log and sLogger record the call.
     */
    override fun obtainEventStream(pluginMessageListener: FenronorSdkMessageListener) {
        Log.i("FenronorApi", "obtainEventStream:")
        sLogger.info { FenronorLogMessages.jedAIAPIObtainEventStream() }
        eventEmitter.setMessageListener(pluginMessageListener)
        sdkWrapper.onPluginAttached()
    }

    /**
     * The push payload map is passed as it is to the operation; this method neither filters nor
     * copies it.
     */
    override fun onPushNotificationReceived(
        data: Map<String, String>,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIOnPushNotificationReceived() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = onPushNotificationReceivedOperation(data),
                onError = e,
                onSuccess = success
            )
        )

    }

    override fun onboardingCompleted(
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        iLogger.info("OnBoarding interface did invoke. (complete)")

        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = onboardingCompletedOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * The Context is captured by the operation and held until the manager runs it.
     */
    override fun openDebuggingScreen(
        context: Context,
        payload: Map<String, String>?,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = openDebuggingScreenOperation(context, payload),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * Mirror of obtainEventStream: the listener is removed first, then onPluginDetached is called
     * whether or not that listener had been registered.
     */
    override fun removeEventListener(listener: FenronorSdkMessageListener) {
        eventEmitter.removeMessageListener(listener)
        sdkWrapper.onPluginDetached()
    }

    override fun requestEncodedEnrichment(
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIRequestEncodedEnrichment() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = requestEncodedEnrichmentOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * Gated by runAsyncIfFullyRunning, while requestEncodedEnrichment above uses runAsyncSafe.
     */
    override fun requestMicrosegmentsSnapshotReport(
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIRequestMicrosegmentsSnapshotReport() }
        apiCallManager.runAsyncIfFullyRunning(
            apiCall = ApiWrapperImpl(
                execute = requestMicrosegmentsSnapshotReportOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    override fun resetOnboarding(e: OnError?, success: OnSuccess<Unit>?) {
        iLogger.info("OnBoarding interface did invoke. (reset)")

        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = resetOnboardingOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * Runs synchronously on the calling thread, without the manager: DeepMs stores the data and
     * its boolean result goes straight to success. e is never called here, so any exception thrown
     * by DeepMs reaches the caller directly.
     */
    override fun saveNotificationDataForBestMoment(
        data: Map<String, String>,
        e: OnError?,
        success: OnSuccess<Boolean>?
    ) {
        val res: Boolean = DeepMs.setBestMomentNotificationData(data)
        success?.accept(res)
    }

    /**
     * String form of the interaction call. activityTypeMapper turns the activity type and campaign
     * identifier into an event, and a non-null event is forwarded to the typed overload, which
     * queues it.
     */
    override fun sendUserInteractionEvent(
        campaignIdentifier: String,
        activityType: String,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        val event: JemaUserInteractionEvent? =
            activityTypeMapper(activityType, campaignIdentifier)

        if (event != null) {
            sendUserInteractionEvent(event, e, success)
        } else {
            // A null from the mapper is reported synchronously: the message is logged and e
            // receives an Error carrying it, while success is never called. If e is null, the
            // failure is visible only in the log.
            val errorMessage = "Invalid user interaction event details: make sure you supplied valid campaign identifier and supported activity type:\n{'DISMISSED', 'CLICKED', 'TIMEOUT', 'TRIGGERED', 'CONVERSION'}"
            sLogger.error {
                FenronorLogMessages.sendUserInteractionEvent(
                    errorMessage
                )
            }
            e?.accept(Error(errorMessage))
        }
    }

    /**
     * Updates the stored config and then always restarts the SDK, unforced, even when the new
     * config equals the old one.
     */
    override fun setFenronorConfig(config: FenronorConfig) {
        sLogger.info { FenronorLogMessages.jedAIAPISetFenronorConfig(config) }

        fenronorConfigLoader.updateConfig(config)

        restartSdk()
    }

    /**
     * The key is set synchronously. Only NoApiKeyException is turned into an Error for e; any
     * other exception from setApiKey reaches the caller, and success is not called.
     */
    override fun setApiKey(apiKey: String, e: OnError?, success: OnSuccess<Unit>?) {
        sLogger.info { FenronorLogMessages.jedAIAPISetApiKey(apiKey) }
        try {
            apiKeyManager.setApiKey(apiKey)
            // success always receives Unit on success.
            success?.accept(Unit)
        } catch (exception: NoApiKeyException) {
            e?.accept(Error(exception.message))
        }
    }

    override fun setBestMomentNotificationHandler(handler: BestMomentInterface) {
        DeepMs.setBestMomentCallback(handler)
    }

    /**
     * The handler setters overwrite the shared companion field, so the last handler set wins for
     * every instance. They accept only non-null handlers, so nothing here clears a handler back to
     * null.
     */
    override fun setCampaignTriggeredHandler(handler: PluginCampaignTriggeredHandler) {
        campaignTriggeredHandler = handler
    }

    override fun setEncodedEnrichmentHandler(handler: EncodedEnrichmentReportHandler) {
        encodedEnrichmentHandler = handler
    }

    override fun setExternalUserId(
        userExternalId: String,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        iLogger.info("OnBoarding interface did invoke. (start)")

        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = setExternalUserIdOperation(userExternalId),
                onError = e,
                onSuccess = success
            )
        )
    }


    /**
     * Replaces all access-control flags at once through SignalAccessHelper. The per-signal setters
     * below each change one flag and follow the same restart rule from
     * executeAccessControlOperation.
     */
    override fun setFullAccessControl(
        accessControl: ControlAccess,
        restart: Boolean
    ) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setFullAccessControl(accessControl)
        }
    }

    override fun setNotificationApprovalHandler(handler: PluginNotificationApprovalHandler) {
        approvalHandler = handler
    }

    override fun setNotificationClickHandler(handler: PluginNotificationClickedHandler) {
        notificationClickedHandler = handler
    }

    override fun setReportSnapshotHandler(handler: PluginReportSnapshotHandler) {
        snapshotHandler = handler
    }

    /**
     * Example: setSignalAccessBluetooth(false, true) disables Bluetooth access, then refreshes
     * config and stops and starts the SDK. With restart false, only the flag changes.
     */
    override fun setSignalAccessBluetooth(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setBluetoothEnabled(enabled)
        }
    }

    override fun setSignalAccessCampaigns(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setCampaignsEnabled(enabled)
        }
    }

    override fun setSignalAccessDownloadableModels(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setSignalAccessDownloadableModels(enabled)
        }
    }

    override fun setSignalAccessInstalledApps(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setInstalledAppsEnabled(enabled)
        }
    }

    override fun setSignalAccessLan(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setLanEnabled(enabled)
        }
    }

    override fun setSignalAccessLocation(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setLocationEnabled(enabled)
        }
    }

    override fun setSignalAccessMotion(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setMotionEnabled(enabled)
        }
    }

    override fun setSignalAccessReports(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setReportsEnabled(enabled)
        }
    }

    override fun setSignalAccessTraceroute(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setTracerouteEnabled(enabled)
        }
    }

    override fun setSignalAccessWifi(enabled: Boolean, restart: Boolean) {
        executeAccessControlOperation(restart) {
            signalAccessHelper.setWifiEnabled(enabled)
        }
    }

    /**
     * The setters mirror the getters: the name and value are logged, then the write is queued with
     * runAsyncSafe, so it has not necessarily been applied when this method returns.
     */
    override fun setUserDefinedDecimal(
        variableName: String,
        variableValue: Double,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPISetUserDefinedDecimal(variableName, variableValue) }

        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = setUserDefinedDecimalOperation(variableName, variableValue),
                onError = e,
                onSuccess = success
            )
        )
    }

    override fun setUserDefinedInteger(
        variableName: String,
        variableValue: Int,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPISetUserDefinedInteger(variableName, variableValue) }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = setUserDefinedIntegerOperation(variableName, variableValue),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * value may be null and is handed to the operation unchanged.
     */
    override fun setUserDefinedString(
        name: String,
        value: String?,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPISetUserDefinedString(name, value) }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = setUserDefinedStringOperation(name, value),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * success is not given to the wrapper as onSuccess. It is passed into shareOperation instead,
     * so the wrapper holds only onError, and the share operation decides whether success is
     * called.
     */
    override fun share(
        androidContext: Context,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPIShare() }
        apiCallManager.runAsyncIfFullyRunning(
            apiCall = ApiWrapperImpl(
                execute = shareOperation(androidContext, success),
                onError = e
            )
        )
    }

    /**
     * campaignUuid may be null and is forwarded as it is.
     */
    override fun simulateCampaign(
        campaignUuid: String?,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        sLogger.info { FenronorLogMessages.jedAIAPISimulateCampaign() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = simulateCampaignOperation(campaignUuid),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * Does nothing if the state holder already reports the SDK as enabled, so repeated calls start
     * it at most once until it is stopped. The flag is written to Storage as true before
     * sdkWrapper.start runs.
     */
    override fun startFenronorSdk() {
        Log.i("FenronorApi", "enableJedAI:")
        if (!sdkStateHolder.isSdkEnabled) {
            storage.setBoolean("sdk_enabled", true)
            sdkWrapper.start()
        }
    }

    override fun startOnboarding(
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        iLogger.info("OnBoarding interface did invoke. (start)")

        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = startOnboardingOperation(),
                onError = e,
                onSuccess = success
            )
        )

    }

    /**
     * Symmetric with startFenronorSdk: it acts only when the SDK is enabled, writes false to the
     * flag, then stops with the given force. Unlike start, the Android log line here appears only
     * when a stop actually happens.
     */
    override fun stopFenronorSdk(force: Boolean) {
        if (sdkStateHolder.isSdkEnabled) {
            Log.i("FenronorApi", "disableJedAI:")
            storage.setBoolean("sdk_enabled", false)
            sdkWrapper.stop(force)
        }
    }

    override fun syncCampaigns(e: OnError?, success: OnSuccess<Unit>?) {
        sLogger.info { FenronorLogMessages.jedAIAPISyncCampaigns() }
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = syncCampaignsOperation(),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * Typed overload that does the actual queueing; the String overload above converts its input
     * and delegates here.
     */
    override fun sendUserInteractionEvent(
        activityType: JemaUserInteractionEvent,
        e: OnError?,
        success: OnSuccess<Unit>?
    ) {
        apiCallManager.runAsyncSafe(
            ApiWrapperImpl(
                execute = sendUserInteractionEventOperation(activityType),
                onError = e,
                onSuccess = success
            )
        )
    }

    /**
     * These handlers are static. They stay null until the matching setter runs, and they outlive
     * any single FenronorActiveImpl instance.
     */
    companion object {
        /**
         * Each field is internal, so any code in this module can read or replace it, not only the
         * setters in this class.
         */
        internal var encodedEnrichmentHandler: EncodedEnrichmentReportHandler? = null
        internal var snapshotHandler: PluginReportSnapshotHandler? = null
        internal var approvalHandler: PluginNotificationApprovalHandler? = null
        internal var notificationClickedHandler: PluginNotificationClickedHandler? = null
        internal var campaignTriggeredHandler: PluginCampaignTriggeredHandler? = null
    }
}
