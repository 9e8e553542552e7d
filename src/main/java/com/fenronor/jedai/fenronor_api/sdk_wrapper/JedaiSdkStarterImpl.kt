/*
 * Starts and stops the JedAI SDK stack from the facade's loaded configuration, and relays SDK
 * callbacks to app handlers and the event emitter. start() sets up JedAI with a URL factory and
 * policy, sets the API key, and registers state listeners on the handler dispatcher. It then
 * configures Jema and the UI handlers, and stops early if the SDK is disabled or the native
 * library will not load; otherwise it configures push, usage reports, analytics, location and
 * report handlers before starting JedAI, Jema and DeepMs. SDK state lives in sdkStateHolder:
 * onSdkStateChanged updates it and emitJedaiStatus publishes it. stop() shuts the components down
 * with the caller's clean flag.
 */
package com.fenronor.jedai.fenronor_api.sdk_wrapper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.event_emitter.SdkFacadeEventEmitter
import com.fenronor.jedai.fenronor_api.exceptions.NoApiKeyException
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager
import com.fenronor.jedai.fenronor_api.executor.ApiWrapperImpl
import com.fenronor.jedai.fenronor_api.implementations.FenronorActiveImpl
import com.fenronor.jedai.fenronor_api.model.FenronorConfig
import com.fenronor.jedai.fenronor_api.model.Message
import com.fenronor.jedai.fenronor_api.sdk_state_holder.FacadeSdkStateHolder
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManager
import com.fenronor.jedai.fenronor_api.utils.toValue
import com.fenronor.jedai.common.config.MicrosegmentsSnapshotReportHandler
import com.fenronor.jedai.common.config.VariantValue
import com.fenronor.jedai.common.poi.config.PoiAlgorithmType1Config
import com.fenronor.jedai.core.api.JedAI
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.core.common.JedAIUrlFactory
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.core.sdk_state.SdkState
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener
import com.fenronor.jedai.debugging.JedAIDebugging
import com.fenronor.jedai.extension.DeepMs
import com.fenronor.jedai.jema.JedAIJema
import com.fenronor.jedai.ui.JedaiUI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch
import org.json.JSONException

internal class JedaiSdkStarterImpl(
    private val context: Context,
    private val apiKeyManager: ApiKeyManager,
    private val appMetaData: Bundle,
    private val fenronorConfigLoader: FenronorConfigLoader,
    private val eventEmitter: SdkFacadeEventEmitter,
    private val sdkStateHolder: FacadeSdkStateHolder,
    private val handlerDispatcher: HandlerDispatcher,
    private val apiCallManager: ApiCallManager,
) : JedaiSdkStarter, SdkStateChangedListener {

    /**
     * Created on first use, so building the instance does no logger lookup.
     */
    private val sLogger: JedAILogger by lazy { JedAILogger.getLogger(this::class.java.name) }

    /**
     * Built once at construction from the config loaded at that moment, so later config changes do
     * not reach configurePoi.
     */
    private val poiProvidersConfig =
        listOf(
            PoiAlgorithmType1Config.Builder()
                .url(fenronorConfigLoader.fenronorConfig.poiUrl)
                .build(),
        )

    /**
     * Guards listener registration in start(); it is assigned only inside the launched coroutine,
     * from the result of adding this listener.
     */
    private var listenToSdkState = false

    private fun createNotificationChannelId(
        context: Context,
        fenronorConfig: FenronorConfig,
    ): String {
        // Falls back from config to manifest metadata to a name built from the package; for
        // example, package "com.example.app" with neither set yields "app_EdgeChannel".
        return fenronorConfig.notificationChannelId
            ?: appMetaData.getString("EDGE_NOTIFICATION_CHANNEL")
            ?: context.applicationInfo.packageName.substringAfterLast(".").let {
                "${it}_EdgeChannel"
            }
    }

    override fun onPluginAttached() {
        // Publishes the current state right away, so a newly attached plugin does not wait for the
        // next state change.
        emitJedaiStatus()
    }

    override fun onPluginDetached() {
    }

    private fun emitJedaiStatus() {
        eventEmitter.onNewMessage(Message.OnSdkStatusChanged(sdkStateHolder.sdkState))
    }

    private fun handleNotificationExecution(executed: Boolean, action: String?, content: Map<String, Any?>) {
        sLogger.fine("handleNotificationExecution: $content")
        // Copies content first, so the "executed" value passed in overwrites any same-named key;
        // "action" is added only when non-null, so a content "action" survives a null action.
        val params =
            mutableMapOf<String, Any?>().also {
                it.putAll(content)
                it["executed"] = executed
                action?.let { actionAsNotNull -> it["action"] = actionAsNotNull }
            }
        eventEmitter.onNewMessage(Message.OnNotificationClicked(executed, params))
    }

    private fun initJedaiUi(
        context: Context,
        fenronorConfig: FenronorConfig,
    ) {
        sLogger.fine("initJedaiUi: ")
        // The channel id is resolved before JedaiUI.setup, which receives it.
        val notificationChannel = createNotificationChannelId(context, fenronorConfig)
        sLogger.info { "initJedaiUi: notification channel: $notificationChannel" }
        JedaiUI.setup(context, notificationChannel)
        JedaiUI.setCampaignNotificationApprovementHandler { content ->
            sLogger.fine("setCampaignNotificationApprovalHandler: ")
            // Null means either no app handler is set or it returned null; both cases approve the
            // notification.
            val isApprovedByApp = FenronorActiveImpl.approvalHandler?.onNotificationApproval(content)
            val isApproved =
                if (isApprovedByApp != null) {
                    sLogger.fine("Use app ApprovalHandler: approved: $isApprovedByApp")
                    isApprovedByApp
                } else {
                    sLogger.fine("No CampaignNotificationApprovalHandler defined.. approval set to true")
                    true
                }
            isApproved
        }
        JedaiUI.setCampaignNotificationClickActionHandler { executed, action, content ->
            sLogger.fine("onNotificationClicked, forward to event listeners")
            // The app handler and the emitter both receive every click, in that order.
            FenronorActiveImpl.notificationClickedHandler?.onNotificationClicked(
                executed,
                action,
                content,
            )
            handleNotificationExecution(executed, action, content)
        }

        JedaiUI.setCampaignTriggerActionHandler { content, externalParameters ->
            sLogger.fine("onCampaignTriggered, forward to event listeners")
            FenronorActiveImpl.campaignTriggeredHandler?.onCampaignTriggered(content, externalParameters)
            // Like clicks, triggers go to the app handler (if any) and also to the emitter.
            eventEmitter.onNewMessage(Message.OnCampaignTriggered(content, externalParameters))
        }
    }

    private fun isAppDebuggable(context: Context): Boolean {
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        val debuggable: Boolean = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        sLogger.info { "isAppDebuggable: $debuggable" }
        return debuggable
    }

    private fun libraryIsNotAvailable(): Boolean {
        // Returns false on a successful load; any Throwable, not just a missing library, makes it
        // return true.
        try {
            System.loadLibrary("quickjs-android")
            sLogger.info("library loaded")
            return false
        } catch (e: UnsatisfiedLinkError) {
            e.printStackTrace()
            sLogger.warning { "QuickJS Library is not loaded" }
        } catch (e: Throwable) {
            e.printStackTrace()
            sLogger.warning { "QuickJS Library is not loaded ${e.message}" }
        }
        return true
    }

    private fun onEncodedEnrichmentReportReady(payload: Map<String, List<Double>>) {
        // The emitter runs only when the safe call yields null, which includes the case where no
        // app handler is set.
        FenronorActiveImpl.encodedEnrichmentHandler?.onEncodedEnrichment(payload)
            ?: eventEmitter.onNewMessage(Message.OnEncodedEnrichmentReport(payload))
    }

    private fun onSnapshotReady(payload: Map<String, VariantValue>) {
        sLogger.info { "onSnapshotReady: $payload" }
        val helper =
            mutableMapOf<String, Map<String, Any?>>().also {
                // Each VariantValue becomes the single-entry map built from the pair returned by
                // toValue(), keyed by the original key.
                payload.forEach { (key, value) ->
                    it[key] = mapOf(value.toValue())
                }
            }
        FenronorActiveImpl.snapshotHandler?.onReportSnapshot(helper)
            ?: eventEmitter.onNewMessage(Message.OnSnapshotReport(helper))
    }

    private fun setApiKey(): Boolean {
        return try {
            // Only NoApiKeyException is turned into false; other exceptions from reading or
            // setting the key propagate out of start().
            JedAI.setApiKey(apiKeyManager.readApiKey())
            true
        } catch (e: NoApiKeyException) {
            sLogger.error { "Edge SDK API Key invalid, ${e.message}" }
            false
        }
    }

    private fun setInternalLogs(url: String?) {
        // Does nothing when getInstance() returns null; the lambda hands over the url each time it
        // is invoked.
        JedAI.getInstance()?.setInternal { url }
    }

    @Throws(JSONException::class)
    private fun setPlaybackMode() {
        // Playback setup runs only for this exact package name; its JSONException propagates
        // through start().
        if (context.packageName == "com.fenronor.jedai.demoplayback") {
            JedAIDebugging.setupPlayback(context)
        }
    }

    private fun setupJema(
        fenronorConfig: FenronorConfig,
        jedAIUrlFactory: JedAIUrlFactory,
    ) {
        val clientName = fenronorConfig.clientName
        val reportBaseUrl = fenronorConfig.reportBaseUrl
        val manifestUrl = fenronorConfig.manifestUrl
        // A custom Jema setup needs both URLs; the client name alone falls back to the package
        // name, and otherwise the context-only setup is used.
        if (reportBaseUrl != null && manifestUrl != null) {
            sLogger.fine("startJema: setConfig client name: $clientName, reportBaseUrl: $reportBaseUrl, manifestUrl: $manifestUrl")
            JedAIJema.setup(
                (clientName ?: context.packageName),
                reportBaseUrl,
                manifestUrl,
                jedAIUrlFactory.poiBaseUrl,
            )
        } else {
            sLogger.fine("startJema with default configuration")
            JedAIJema.setup(context)
        }
    }

    private fun setupPns(fenronorConfig: FenronorConfig) {
        // Subscribes or unsubscribes explicitly, so a disabled setting also removes an earlier
        // subscription.
        if (fenronorConfig.remoteNotificationEnabled) {
            JedAI.getInstance()?.subscribeToPushNotifications()
            sLogger.fine("Subscribed to push notifications")
        } else {
            JedAI.getInstance()?.unsubscribeFromPushNotifications()
            sLogger.fine("Unsubscribed from push notifications")
        }
    }

    private fun startFenronorSdk(fenronorConfig: FenronorConfig) {
        // Jema starts only when campaigns are enabled; DeepMs and the debug config refresh run
        // regardless.
        JedAI.getInstance()?.start()
        if (fenronorConfig.enableCampaigns) {
            JedAIJema.start()
        }
        DeepMs.start(context)
        updateConfigIfRequired(context)
    }

    private fun updateConfigIfRequired(context: Context) {
        val isDebuggable = isAppDebuggable(context)
        if (isDebuggable) {
            sLogger.fine { "startFenronorSdk Debuggable, force config update" }
            // Only debuggable builds force a config refresh, dispatched asynchronously through
            // apiCallManager rather than blocking start.
            apiCallManager.runAsyncSafe(
                ApiWrapperImpl({
                    JedAIApiWrapperThreadSafe.getInstance().forceConfigUpdate()
                }),
            )
        }
    }

    override fun onSdkStateChanged(state: SdkState) {
        sLogger.info { "onSdkStateChanged: $state" }
        // The holder is updated before emitting, so the published message carries the new state.
        sdkStateHolder.onRemoteConfigUpdated(state)
        emitJedaiStatus()
    }

    @Throws(JSONException::class)
    override fun start() {
        val fenronorConfig = fenronorConfigLoader.fenronorConfig
        setPlaybackMode()

        val jedAIUrlFactory =
            JedAIUrlFactory(
                fenronorConfig.remoteConfigUrl,
                fenronorConfig.pnsUrl,
                fenronorConfig.poiUrl,
            )

        // Setup comes first because the steps that follow reach the SDK through
        // JedAI.getInstance().
        JedAI.setup(context, jedAIUrlFactory, fenronorConfig.toExternalPolicy())
        sLogger.info("setup with config: $fenronorConfig")

        if (fenronorConfig.enableInternalLog) {
            setInternalLogs(fenronorConfig.poiUrl)
        }

        // Without a valid key, start returns before any listener, Jema or UI setup.
        if (!setApiKey()) {
            return
        }

        if (!listenToSdkState) {
            val jedAIInstance = JedAIApiWrapperThreadSafe.getInstance()
            // Registration runs on the handler dispatcher; apiCallManager is added before this
            // listener, and only the second call's result is stored.
            CoroutineScope(handlerDispatcher).launch {
                jedAIInstance.addSdkStateChangeListener(apiCallManager)
                listenToSdkState = jedAIInstance.addSdkStateChangeListener(this@JedaiSdkStarterImpl)
                sLogger.info { "addSdkStateChangeListener: added: $listenToSdkState" }
            }
        }

        // Jema and the UI handlers are set up even when the SDK turns out to be disabled or the
        // native library is missing.
        setupJema(fenronorConfig, jedAIUrlFactory)

        initJedaiUi(context, fenronorConfig)

        // Reads the holder's state at this moment; a later state change does not resume the
        // skipped steps.
        if (!sdkStateHolder.isSdkEnabled) {
            sLogger.warning { "Fenronor SDK not enabled, cancel SDK start" }
            return
        }

        // Push, usage reports, handlers and the final start all depend on the native library
        // loading.
        if (libraryIsNotAvailable()) {
            sLogger.warning { "QuickJs is not available, cancel SDK start" }
            return
        }

        setupPns(fenronorConfig)

        // Setup usage report url
        fenronorConfig.reportBaseUrl?.let { url ->
            val usageReportUrl = "${url}usage/periodical"
            // The path is appended directly, so a base of "base/" gives "base/usage/periodical"; a
            // base without a trailing slash joins the segments.
            Log.i("JedaiSdkStarterImpl", "Setting usage report base url: $usageReportUrl")
            JedAI.getInstance()?.configureUsageReportUrl(usageReportUrl)
        }

        // All of these settings are skipped together when getInstance() returns null.
        JedAI.getInstance()?.let {
            it.updateSignalControlAccess(fenronorConfig.toExternalPolicy().controlAccess)
            it.configureAudienceAnalytics(fenronorConfig.enableAudienceAnalytics)
            it.setInVehicleLocationRate(
                fenronorConfig.inVehicleLocationRateSec,
                fenronorConfig.vehicleHighAccuracy,
            )
            // Forwards each integration log line to logcat under the INTEGRATION tag, prefixed
            // with the level name.
            it.enableIntegrationLogs { level, message ->
                Log.i("INTEGRATION", "${level.localizedName} $message")
            }
            // Both report kinds route into the private helpers, which prefer app handlers over the
            // emitter.
            it.setMicrosegmentsSnapshotReportHandler(
                object : MicrosegmentsSnapshotReportHandler {
                    override fun onEncodedEnrichmentReport(payload: Map<String, List<Double>>) {
                        sLogger.info { "MicrosegmentsSnapshotReportHandler onEncodedEnrichmentReport: $payload" }
                        onEncodedEnrichmentReportReady(payload)
                    }

                    override fun onReport(payload: Map<String, VariantValue>) {
                        onSnapshotReady(payload)
                    }
                },
            )
            // Uses the provider list built at construction time.
            if (fenronorConfig.configurePoi) {
                sLogger.info { "Configuring poi" }
                it.configurePoi(poiProvidersConfig)
            }
        }
        // Runs last, after every configuration step above.
        startFenronorSdk(fenronorConfig)
        sLogger.info { "JedAI SDK Started with config: $fenronorConfig" }
    }

    override fun stop(clean: Boolean) {
        Log.i("JedaiSdkStarterImpl", "shutdownSdk: ")
        // Stops DeepMs, then JedAI, then Jema, passing the same clean flag to each; listeners
        // added in start() are not removed here.
        DeepMs.stop(context, clean)
        JedAI.getInstance()?.stop(clean)
        JedAIJema.stop(clean)
    }
}
