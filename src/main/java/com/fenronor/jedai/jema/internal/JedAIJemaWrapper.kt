/*
 * Connects the SDK core to the Jema campaign engine by implementing the controller API and
 * listening for SDK configuration. start only sets up the lambda layer and subscribes to
 * configuration. The real startup and shutdown happen in onConfigUpdated, which flips jemaRunning
 * as the enabled flag changes. Almost every public operation goes through executeSafely, which
 * refuses to run until jemaRunning is true and turns exceptions into null, so callers fall back to
 * empty lists or maps. Visit, activity, geofence, heartbeat, application and PNS events are handed
 * to coroutines on the main handler dispatcher.
 */
package com.fenronor.jedai.jema.internal

import android.util.Log
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.EventConfig
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.config.JedAISDKConfig
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.pns.PnsEvent
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiInternal
import com.fenronor.jedai.core.config.ConfigListener
import com.fenronor.jedai.core.logger.JedAILogger
import com.fenronor.jedai.jema.CampaignModel
import com.fenronor.jedai.jema.api.JemaEventListener
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.IJedAILambda
import com.fenronor.jedai.lambda.api.LambdaEvent
import com.fenronor.jedai.lambda.api.LambdaEventListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

internal class JedAIJemaWrapper(
    private val api: JedAIApiInternal,
    private val eventPublisher: Callback,
    internal val lambdaManager: LambdaManager,
    internal val lambda: IJedAILambda,
    internal val campaignManager: CampaignManager,
    internal val mainHandlerDispatcher: HandlerDispatcher,
    private val campaignScheduledReportsInventory: JemaScheduledReportsInventory,
    private val jemaTriggerReportInventory: JemaReportInventory,
    private val jemaEventProcessor: EventSink
) : JemaController, ConfigListener {

    internal val logger = JedAILogger.getLogger(JedAIJemaWrapper::class.java)
    /**
     * Becomes true only at the end of a successful enable in onConfigUpdated and false again on
     * disable. It gates executeSafely and the teardown in stop.
     */
    private var jemaRunning = false
    /**
     * Kept in a field so that registerListener and unregisterListener are passed the very same
     * object.
     */
    private val lambdaEventListener = LambdaEventListener { dispatchLambdaEvent(it) }

    override fun getTimerCallbackName() = "JedAIJemaWrapper"

    override fun pulse() {
        campaignManager.setEnabled(false)
    }

    /**
     * Log and state reads go directly to the lambda layer and are not gated by jemaRunning.
     */
    override fun readAllLogs(storage: String): File = lambda.readAllLogs(storage)

    override fun readAllStates(storage: String): String = lambda.readAllStates(storage)

    override fun setup() {
        logger.fine { "about to init jema" }
    }

    /**
     * Subscribing to configuration is the only step here that can turn Jema on. Until a config
     * with enabled true arrives, executeSafely rejects every call.
     */
    override fun start() {
        lambda.setup()
        api.addConfigListener(this)
    }

    /**
     * Config and PNS listeners are always removed. The lambda listener and campaign manager are
     * torn down only if startup had completed, with force passed through to the campaign manager.
     */
    override fun stop(force: Boolean) {
        api.removeConfigListener(this)
        api.unregisterPnsListener(this)
        if (jemaRunning) {
            lambda.unregisterListener(lambdaEventListener)
            campaignManager.stop(force)
        }
    }

    override fun onVisitEvent(visitEvent: VisitEvent) {
        executeSafely {
            // The immediate dispatcher runs the coroutine at once when already on the main thread
            // and otherwise posts it. executeSafely guards only the launch, so exceptions thrown
            // inside the coroutine are not caught by it.
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateHeartbeatCoroutine(this@JedAIJemaWrapper, visitEvent)
            }
        }
    }

    override fun setDebugMode(enforce: Boolean) {
        logger.fine { "About to syncCampaigns, enforce: $enforce" }
        executeSafely {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                // The enforce flag reaches the sync lambda unchanged. onPnsEvent calls this with
                // true for a CampaignSync push.
                SyncCampaignsLambda(this@JedAIJemaWrapper, enforce)()
            }
        }
    }

    override fun onActivityEvent(activityEvent: ActivityEvent) {
        executeSafely {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateActivityEvent(activityEvent)
            }
        }
    }

    override fun onGeofenceEvent(geofenceEvent: GeofenceEvent) {
        executeSafely {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateGeofenceEvent(geofenceEvent)
            }
        }
    }

    override fun removeEventListener(jemaEventListener: JemaEventListener) {
        eventPublisher.onSuccess(jemaEventListener)
    }

    override fun onHeartbeatEvent(heartbeatEvent: HeartbeatEvent) {
        executeSafely {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateHeartbeatEvent(heartbeatEvent)
            }
        }
    }

    /**
     * Yields an empty list both when Jema is not running and when the campaign manager throws.
     */
    override fun getActiveCampaignIds(): List<String> =
        executeSafely { campaignManager.getActiveIds() } ?: listOf()

    override fun onApplicationEvent(applicationEvent: ApplicationEvent) {
        executeSafely {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateApplicationEvent(applicationEvent)
            }
        }
    }

    override fun getCampaigns(): Map<String, CampaignModel> {
        return executeSafely {
            // The nested call returns null on failure, which becomes an empty map, so the manifest
            // pass below still runs and produces an empty result.
            val campaignModels = executeSafely(CampaignModelMapper(this)) ?: mapOf()

            val manifests = getManifestCampaigns()
            // Identifiers containing "_" belong to child campaigns
            val allChildren = campaignModels.values.filter { it.identifier.contains("_") }
            // associateBy keeps the last model per identifier, so duplicate child identifiers
            // collapse into one entry.
            val childrenMapById = allChildren.associateBy { it.identifier }

            // Only manifests with a matching model survive. For example, models A and A_1 with
            // manifest A yield one entry A whose serviceCampaigns holds A_1 when
            // A_1.isChildOf("A") is true.
            manifests
                .filter { campaignModels[it.identifier] != null }
                .mapNotNull { manifest ->
                    val parent = campaignModels[manifest.identifier] ?: return@mapNotNull null
                    val children = childrenMapById.values.filter { it.isChildOf(parent.identifier) }

                    // copy keeps the model's other fields and takes version and modificationDate
                    // from the manifest. After sorting with ModificationDateComparator, toMap
                    // keeps that order; a repeated identifier keeps its first position but takes
                    // the last value.
                    parent.identifier to parent.copy(
                        version = manifest.version,
                        modificationDate = manifest.modificationDate,
                        serviceCampaigns = children
                    )
                }.sortedWith(ModificationDateComparator<Pair<String, CampaignModel>>()).toMap()
        } ?: mapOf()
    }

    override fun toggleEnabled(enabled: Boolean): Unit? {
        // executeSafely invokes LaunchSyncCampaignsLambda, so nothing happens while Jema is
        // stopped.
        executeSafely(LaunchSyncCampaignsLambda(this, enabled))
        return Unit
    }

    override fun onPnsEvent(event: PnsEvent) {
        // CampaignSync forces a sync through setDebugMode(true), and SimulateCampaign launches a
        // simulation for the event's id. Any other PNS event is only logged as an error.
        when (event) {
            is PnsEvent.CampaignSync -> { setDebugMode(true) }
            is PnsEvent.SimulateCampaign -> {
                val id = event.id
                executeSafely {
                    CoroutineScope(mainHandlerDispatcher.immediate).launch {
                        simulateCampaignCoroutine(this@JedAIJemaWrapper, id)
                    }
                }
            }
            else -> {
                logger.error { "Unsupported PnsEvent: $event" }
            }
        }
    }

    override fun onUserInteractionEvent(interactionEvent: JemaUserInteractionEvent) {
        jemaEventProcessor.onUserInteraction(interactionEvent)
    }

    override fun addEventListener(jemaEventListener: JemaEventListener) {
        // Not wrapped in executeSafely, so this launch happens whether or not Jema is running.
        CoroutineScope(mainHandlerDispatcher.immediate).launch {
            eventPublisher.onFailure(jemaEventListener)
        }
    }

    override fun getManifestCampaigns(): List<ManifestCampaign> {
        return executeSafely { campaignManager.getManifests() } ?: listOf()
    }

    override fun getEventCounts(campaignIdentifier: String): Map<String, Int> {
        return executeSafely { campaignManager.getCounters(campaignIdentifier) } ?: mapOf()
    }

    override fun clearCounters(campaignId: String?) {
        executeSafely {
            CoroutineScope(mainHandlerDispatcher.immediate).launch {
                simulateCampaignCoroutine(this@JedAIJemaWrapper, campaignId)
            }
        }
    }

    /**
     * Removes the logs for a specific Jema Lambda object
     */
    override fun cleanLambdaLog(id: String) {
        // Goes straight to storage without the jemaRunning check, so it works even while Jema is
        // stopped.
        lambdaManager.storage.cleanLambdaLog(id)
    }

    /**
     * Removes all states related to a specific Jema Lambda object
     */
    override fun cleanLambdaState(campaignId: String) {
        lambdaManager.storage.cleanLambdaState(campaignId)
    }

    /**
     * Repeated updates change nothing when the state already matches: enabled while running, or
     * disabled while stopped.
     */
    override fun onConfigUpdated(config: JedAISDKConfig, enabled: Boolean) {
        Log.i(LOG_TAG, "onConfigUpdated: enabled: $enabled")
        if (enabled) {
            if (!jemaRunning) {
                Log.i("JedAIJemaWapper", "onConfigUpdated: Jema isn't running, starting jema...")
                val controlAccess = config.fenronorDefaultConfig.operational.controlAccess
                // Startup order is the lambda listener, lambda manager preparation and timer, and
                // the event registrations. Then come campaigns, the wrapper's own timer and the
                // PNS listener, with reports last.
                lambda.registerListener(lambdaEventListener)

                lambdaManager.prepare()
                // 5 * 60 * 1000L is 300000 ms, a five-minute timer for the lambda manager. The
                // wrapper's own timer below uses 10 * 60 * 1000L, which is 600000 ms.
                lambdaManager.api.registerTimerListener(lambdaManager, 5 * 60 * 1000L)

                // Each registration pairs one lambdaManager listener with its own EventConfig
                // built from the given type value. The last two registrations pass no config.
                val lambdaEventsBuilder = EventConfig.Builder()
                lambdaEventsBuilder.onEventTypes(515L)
                lambdaManager.logger.info(LambdaEventRegistrationLogs)
                lambdaManager.api.registerEvents(lambdaManager.lambdaEventRegistrationListener, lambdaEventsBuilder.build())

                val appEventsBuilder = EventConfig.Builder()
                appEventsBuilder.onEventTypes(48L)
                lambdaManager.logger.info(LambdaEventRegistrationLogsB)
                lambdaManager.api.registerEvents(lambdaManager.lambdaEventRegistrationListenerB, appEventsBuilder.build())

                val geofenceBuilder = EventConfig.Builder()
                geofenceBuilder.onEventTypes(12L)
                lambdaManager.logger.info(GeofenceEventRegisterMessage)
                lambdaManager.api.registerEvents(lambdaManager.geofenceEventsListener, geofenceBuilder.build())

                val heartbeatBuilder = EventConfig.Builder()
                heartbeatBuilder.onEventTypes(256L)
                lambdaManager.logger.info(HeartbeatEventRegisterMessage)
                lambdaManager.api.registerEvents(lambdaManager.heartbeatsListener, heartbeatBuilder.build())

                lambdaManager.logger.info(AppEventRegisterMessage)
                lambdaManager.api.registerEvents(lambdaManager.appEventHandler)

                lambdaManager.logger.info(AppSessionEventRegisterMessage)
                lambdaManager.api.registerEvents(lambdaManager.appSessionEventsListener)

                campaignManager.start()
                api.registerTimerListener(this, 10 * 60 * 1000L)
                api.registerPnsListener(this)

                // Each report inventory is added before its factory is scheduled, and both factory
                // ids are then marked mandatory. With reports off, only a log line is written.
                if (controlAccess.enableReports) {
                    api.addReportsInventory(campaignScheduledReportsInventory)
                    api.scheduleReport("JemaCampaignReportFactory")
                    api.addReportsInventory(jemaTriggerReportInventory)
                    api.scheduleReport("JemaTriggerReportFactory")
                    api.addMandatoryReportsIds(hashSetOf("JemaCampaignReportFactory", "JemaTriggerReportFactory"))
                } else {
                    logger.info(ReportsDisabledMessage)
                }
                // Set last, so executeSafely keeps rejecting calls until every registration above
                // has been made.
                jemaRunning = true
            }
        } else if (jemaRunning) {
            // Disabling detaches the lambda listener and stops campaigns without force, so
            // jemaRunning goes back to false and later calls are rejected.
            Log.i("JedAIJemaWapper", "onConfigUpdated: Jema running, stopping jema")
            lambda.unregisterListener(lambdaEventListener)
            campaignManager.stop(false)
            jemaRunning = false
        }
    }

    private fun dispatchLambdaEvent(event: LambdaEvent) {
        // Lambda events from the registered listener are forwarded unchanged to the event sink.
        jemaEventProcessor.onLambdaEvent(event)
    }

    /**
     * Runs [function] only while Jema is running; errors are logged and yield null.
     */
    fun <T> executeSafely(function: () -> T): T? {
        // Null means one of three things: Jema is not running, a Throwable was caught, or the
        // function itself returned null. Callers cannot tell these apart and mostly substitute
        // empty collections.
        var result: T? = null
        if (jemaRunning) {
            // Any Throwable, errors included, is swallowed. The logged message does not include
            // the exception itself.
            try {
                result = function()
            } catch (t: Throwable) {
                logger.error { "Something went wrong when trying to execute Jema api" }
            }
        } else {
            logger.error { "Jema isn't initialized, operation canceled" }
        }

        return result
    }

    companion object {
        /**
         * Tag for the android.util.Log call at the start of onConfigUpdated.
         */
        private const val LOG_TAG = "JedAIJemaWrapper"
    }
}
