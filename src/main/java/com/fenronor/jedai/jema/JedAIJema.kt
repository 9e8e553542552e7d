package com.fenronor.jedai.jema

import android.content.Context
import com.fenronor.jedai.common.ApplicationEvent
import com.fenronor.jedai.common.activity.ActivityEvent
import com.fenronor.jedai.common.geofence.GeofenceEvent
import com.fenronor.jedai.common.heartbeat.HeartbeatEvent
import com.fenronor.jedai.common.stats.Stats
import com.fenronor.jedai.common.visit.VisitEvent
import com.fenronor.jedai.core.api.JedAIApiComponent
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe
import com.fenronor.jedai.jema.api.JemaEventListener
import com.fenronor.jedai.jema.campaign.models.ManifestCampaign
import com.fenronor.jedai.jema.internal.ApiConfigurationProvider
import com.fenronor.jedai.jema.internal.ApiContextProvider
import com.fenronor.jedai.jema.internal.ApiDatabaseProvider
import com.fenronor.jedai.jema.internal.ApiDeviceInfoProvider
import com.fenronor.jedai.jema.internal.ApiDispatcherProvider
import com.fenronor.jedai.jema.internal.ApiHttpClientProvider
import com.fenronor.jedai.jema.internal.ApiLocationProvider
import com.fenronor.jedai.jema.internal.ApiLoggerProvider
import com.fenronor.jedai.jema.internal.ApiMicrosegmentsProvider
import com.fenronor.jedai.jema.internal.ApiPreferencesProvider
import com.fenronor.jedai.jema.internal.ApiStatsProvider
import com.fenronor.jedai.jema.internal.ApiTaskSchedulerProvider
import com.fenronor.jedai.jema.internal.ArtifactManagerImplFactory
import com.fenronor.jedai.jema.internal.CampaignManagerImplFactory
import com.fenronor.jedai.jema.internal.CampaignModule
import com.fenronor.jedai.jema.internal.CampaignRepositoryImplFactory
import com.fenronor.jedai.jema.internal.CampaignValidatorImplFactory
import com.fenronor.jedai.jema.internal.DetectorConfigFactory
import com.fenronor.jedai.jema.internal.EndpointConfigImplFactory
import com.fenronor.jedai.jema.internal.EndpointModule
import com.fenronor.jedai.jema.internal.EventDispatcherImplFactory
import com.fenronor.jedai.jema.internal.EventModule
import com.fenronor.jedai.jema.internal.EventProcessorImplFactory
import com.fenronor.jedai.jema.internal.FileStoreImplFactory
import com.fenronor.jedai.jema.internal.HeartbeatReporterImplFactory
import com.fenronor.jedai.jema.internal.InteractionReporterImplFactory
import com.fenronor.jedai.jema.internal.JemaController
import com.fenronor.jedai.jema.internal.JemaControllerImplFactory
import com.fenronor.jedai.jema.internal.JemaEventListenerRegistry
import com.fenronor.jedai.jema.internal.JemaModule
import com.fenronor.jedai.jema.internal.LambdaApiProvider
import com.fenronor.jedai.jema.internal.LambdaManagerImplFactory
import com.fenronor.jedai.jema.internal.LambdaScheduler
import com.fenronor.jedai.jema.internal.LambdaSchedulerImplFactory
import com.fenronor.jedai.jema.internal.LogWriterImplFactory
import com.fenronor.jedai.jema.internal.ManifestServiceImplFactory
import com.fenronor.jedai.jema.internal.NetworkModule
import com.fenronor.jedai.jema.internal.NetworkRepositoryImplFactory
import com.fenronor.jedai.jema.internal.ProvideArtifactManagerFactory
import com.fenronor.jedai.jema.internal.ProvideArtifactStoreFactory
import com.fenronor.jedai.jema.internal.ProvideCampaignManagerFactory
import com.fenronor.jedai.jema.internal.ProvideCampaignRepositoryFactory
import com.fenronor.jedai.jema.internal.ProvideCampaignScopeFactory
import com.fenronor.jedai.jema.internal.ProvideCampaignValidatorFactory
import com.fenronor.jedai.jema.internal.ProvideEndpointConfigFactory
import com.fenronor.jedai.jema.internal.ProvideEventDispatcherFactory
import com.fenronor.jedai.jema.internal.ProvideEventListenerRegistryFactory
import com.fenronor.jedai.jema.internal.ProvideEventProcessorFactory
import com.fenronor.jedai.jema.internal.ProvideEventPublisherFactory
import com.fenronor.jedai.jema.internal.ProvideFileStoreFactory
import com.fenronor.jedai.jema.internal.ProvideJemaControllerFactory
import com.fenronor.jedai.jema.internal.ProvideLambdaManagerFactory
import com.fenronor.jedai.jema.internal.ProvideLambdaSchedulerFactory
import com.fenronor.jedai.jema.internal.ProvideManifestServiceFactory
import com.fenronor.jedai.jema.internal.ProvideNetworkRepositoryFactory
import com.fenronor.jedai.jema.internal.ProvideReportApiFactory
import com.fenronor.jedai.jema.internal.ProvideReportSchedulerFactory
import com.fenronor.jedai.jema.internal.ProvideReportSenderFactory
import com.fenronor.jedai.jema.internal.ProvideReportUploaderFactory
import com.fenronor.jedai.jema.internal.ProvideRuleProcessorFactory
import com.fenronor.jedai.jema.internal.ProvideStatsStoreFactory
import com.fenronor.jedai.jema.internal.ProvideTaskRunnerFactory
import com.fenronor.jedai.jema.internal.ProvideUrlResolverFactory
import com.fenronor.jedai.jema.internal.ReportModule
import com.fenronor.jedai.jema.internal.ReportSchedulerImplFactory
import com.fenronor.jedai.jema.internal.ReportSenderImplFactory
import com.fenronor.jedai.jema.internal.ReporterImplFactory
import com.fenronor.jedai.jema.internal.RepositoryModule
import com.fenronor.jedai.jema.internal.RuleEvaluatorImplFactory
import com.fenronor.jedai.jema.internal.RuleProcessorImplFactory
import com.fenronor.jedai.jema.internal.StatsModule
import com.fenronor.jedai.jema.internal.StatsStoreImplFactory
import com.fenronor.jedai.jema.internal.StorageModule
import com.fenronor.jedai.jema.internal.TaskModule
import com.fenronor.jedai.jema.internal.TaskRunnerImplFactory
import com.fenronor.jedai.jema.internal.UrlResolverImplFactory
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.di.DaggerLambdaComponent
import com.fenronor.jedai.lambda.di.LambdaComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import java.io.File

object JedAIJema {

    /**
     * Assigned only inside the block that setup posts to the JedAI handler. Reading it earlier
     * throws UninitializedPropertyAccessException. Members that call it directly on the caller's
     * thread have that precondition.
     */
    private lateinit var jedAIJemaWrapper: JemaController

    /**
     * One registry for the whole object. Every setup call hands this same instance to the new
     * graph through InstanceFactory, so it outlives graph rebuilds.
     */
    private var jemaEventPublisher = JemaEventListenerRegistry()

    /**
     * Set in the same posted block as jedAIJemaWrapper, right after it, so the same precondition
     * applies.
     */
    private lateinit var jemaEndpoint: LambdaScheduler

    /**
     * No poiUrl parameter here, so this overload always uses the default POI URL of the other
     * setup.
     */
    fun setup(
        context: Context,
        reportBaseUrl: String = "https://api.backend.example/reports/",
        manifestUrl: String = "https://campaigns.backend.example/"
    ) {
        // The package name becomes the client name.
        setup(context.packageName, reportBaseUrl, manifestUrl)
    }

    /**
     * Initializes JEMA on the JedAI handler thread: builds its components, passes the client
     * name and URLs to the endpoint, sets up the wrapper and stores the POI URL.
     *
     * @param clientName name identifying the client; the [Context] overload passes the package name
     * @param reportBaseUrl base URL that reports are sent to
     * @param manifestUrl URL of the campaign manifest
     * @param poiUrl URL of the POI service
     */
    fun setup(
        clientName: String,
        reportBaseUrl: String = "https://api.backend.example/reports/",
        manifestUrl: String = "https://campaigns.backend.example/",
        poiUrl: String = "https://api.backend.example/poi"
    ) {
        // All work below runs later on the handler thread, so setup returns before either lateinit
        // field is set.
        val apiWrapperThreadSafe = JedAIApiWrapperThreadSafe.getInstance()
        // Each call builds a complete new graph and replaces both fields. Instances from an
        // earlier call are not reused, apart from the shared event registry.
        apiWrapperThreadSafe.jedAIHandler.post {

            // The lambda component depends on the same API component, so both graphs share its
            // bindings.
            val lambdaComponent: LambdaComponent = DaggerLambdaComponent
                .builder()
                .apiComponent(apiWrapperThreadSafe.apiComponent)
                .build()

            // The JEMA object graph is wired by hand from the API and lambda components
            val apiComponent = Preconditions.checkNotNull(apiWrapperThreadSafe.apiComponent)
            // checkNotNull throws NullPointerException on null. apiComponent comes from a
            // Java-facing accessor, so this is where a missing API component first fails.
            val checkedLambdaComponent = Preconditions.checkNotNull(lambdaComponent)
            val publisher = Preconditions.checkNotNull(jemaEventPublisher)
            // These throw IllegalStateException naming the class when an instance is null,
            // matching what a generated Dagger builder would do.
            Preconditions.checkBuilderRequirement(publisher, JemaEventListenerRegistry::class.java)
            Preconditions.checkBuilderRequirement(apiComponent, JedAIApiComponent::class.java)
            Preconditions.checkBuilderRequirement(checkedLambdaComponent, LambdaComponent::class.java)

            // Module instances hold no state passed in here; they only select which Provide*
            // factory supplies each interface.
            val campaignModule = CampaignModule()
            val storageModule = StorageModule()
            val networkModule = NetworkModule()
            val repositoryModule = RepositoryModule()
            val taskModule = TaskModule()
            val jemaModule = JemaModule()
            val statsModule = StatsModule()
            val eventModule = EventModule()
            val endpointModule = EndpointModule()
            val reportModule = ReportModule()

            // The Api*Provider wrappers read from apiComponent on each get() and are not cached.
            // Only values wrapped in DoubleCheck.provider are single per graph.
            val configurationProvider = ApiConfigurationProvider(apiComponent)
            val statsProvider = ApiStatsProvider(apiComponent)
            val dispatcherProvider = ApiDispatcherProvider(apiComponent)
            val preferencesProvider = ApiPreferencesProvider(apiComponent)
            val contextProvider = ApiContextProvider(apiComponent)
            // DoubleCheck caches the first get() result, so everything built from scopeProvider in
            // this graph shares one scope.
            val scopeProvider = DoubleCheck.provider(ProvideCampaignScopeFactory(campaignModule, contextProvider))
            val manifestServiceImplProvider = DoubleCheck.provider(ManifestServiceImplFactory(scopeProvider))
            val manifestServiceProvider =
                DoubleCheck.provider(ProvideManifestServiceFactory(networkModule, manifestServiceImplProvider))
            val httpClientProvider = ApiHttpClientProvider(apiComponent)
            // One EndpointConfigImpl per graph. Both the URL resolver and the lambda scheduler are
            // built on this provider, so they see the same config instance.
            val endpointConfigImplProvider = DoubleCheck.provider(EndpointConfigImplFactory.InstanceHolder.INSTANCE)
            val endpointConfigProvider =
                DoubleCheck.provider(ProvideEndpointConfigFactory(endpointModule, endpointConfigImplProvider))
            val urlResolverImplProvider = DoubleCheck.provider(UrlResolverImplFactory(endpointConfigProvider))
            val urlResolverProvider =
                DoubleCheck.provider(ProvideUrlResolverFactory(networkModule, urlResolverImplProvider))
            // Not cached itself, but every consumer reaches it through the cached network
            // repository. In practice it is asked once per graph.
            val reportApiFactory = ProvideReportApiFactory(networkModule, httpClientProvider, urlResolverProvider)
            val networkRepositoryImplFactory = NetworkRepositoryImplFactory(
                dispatcherProvider, preferencesProvider, manifestServiceProvider, reportApiFactory
            )
            val networkRepositoryProvider =
                DoubleCheck.provider(ProvideNetworkRepositoryFactory(networkModule, networkRepositoryImplFactory))
            val fileStoreImplProvider = DoubleCheck.provider(FileStoreImplFactory(scopeProvider))
            val fileStoreProvider = DoubleCheck.provider(ProvideFileStoreFactory(storageModule, fileStoreImplProvider))
            val campaignRepositoryImplFactory =
                CampaignRepositoryImplFactory(dispatcherProvider, contextProvider, scopeProvider, fileStoreProvider)
            val campaignRepositoryProvider =
                DoubleCheck.provider(ProvideCampaignRepositoryFactory(repositoryModule, campaignRepositoryImplFactory))
            val statsStoreImplProvider =
                DoubleCheck.provider(StatsStoreImplFactory(contextProvider, scopeProvider, campaignRepositoryProvider))
            val statsStoreProvider = DoubleCheck.provider(ProvideStatsStoreFactory(statsModule, statsStoreImplProvider))
            val databaseProvider = ApiDatabaseProvider(apiComponent)
            val artifactStoreFactory =
                ProvideArtifactStoreFactory(storageModule, fileStoreProvider, httpClientProvider, databaseProvider)
            val loggerProvider = ApiLoggerProvider(apiComponent)
            val logWriterProvider = DoubleCheck.provider(LogWriterImplFactory(loggerProvider))
            val artifactManagerImplFactory = ArtifactManagerImplFactory(
                dispatcherProvider,
                preferencesProvider,
                fileStoreProvider,
                statsStoreProvider,
                artifactStoreFactory,
                logWriterProvider,
                campaignRepositoryProvider
            )
            val artifactManagerProvider =
                DoubleCheck.provider(ProvideArtifactManagerFactory(storageModule, artifactManagerImplFactory))
            val lambdaApiProvider = LambdaApiProvider(checkedLambdaComponent)
            val campaignValidatorImplFactory = CampaignValidatorImplFactory(campaignRepositoryProvider)
            val campaignValidatorProvider =
                DoubleCheck.provider(ProvideCampaignValidatorFactory(jemaModule, campaignValidatorImplFactory))
            val microsegmentsProvider = ApiMicrosegmentsProvider(apiComponent)
            val lambdaManagerImplProvider = DoubleCheck.provider(
                LambdaManagerImplFactory(
                    loggerProvider,
                    lambdaApiProvider,
                    preferencesProvider,
                    campaignValidatorProvider,
                    campaignRepositoryProvider,
                    microsegmentsProvider,
                    dispatcherProvider
                )
            )
            val lambdaManagerProvider =
                DoubleCheck.provider(ProvideLambdaManagerFactory(jemaModule, lambdaManagerImplProvider))
            val reporterImplProvider = DoubleCheck.provider(
                ReporterImplFactory(contextProvider, loggerProvider, urlResolverProvider, dispatcherProvider)
            )
            val reportSchedulerImplProvider =
                DoubleCheck.provider(ReportSchedulerImplFactory(reporterImplProvider, contextProvider))
            val reportSchedulerProvider =
                DoubleCheck.provider(ProvideReportSchedulerFactory(jemaModule, reportSchedulerImplProvider))
            val taskSchedulerProvider = ApiTaskSchedulerProvider(apiComponent)
            val taskRunnerImplFactory = TaskRunnerImplFactory(taskSchedulerProvider)
            val taskRunnerProvider = DoubleCheck.provider(ProvideTaskRunnerFactory(taskModule, taskRunnerImplFactory))
            val locationProvider = ApiLocationProvider(apiComponent)
            val campaignManagerImplProvider = DoubleCheck.provider(
                CampaignManagerImplFactory(
                    configurationProvider,
                    statsProvider,
                    networkRepositoryProvider,
                    artifactManagerProvider,
                    manifestServiceProvider,
                    campaignRepositoryProvider,
                    lambdaManagerProvider,
                    reportSchedulerProvider,
                    preferencesProvider,
                    dispatcherProvider,
                    loggerProvider,
                    taskRunnerProvider,
                    logWriterProvider,
                    locationProvider
                )
            )
            val campaignManagerProvider =
                DoubleCheck.provider(ProvideCampaignManagerFactory(campaignModule, campaignManagerImplProvider))
            val eventProcessorImplFactory = EventProcessorImplFactory(
                taskRunnerProvider,
                preferencesProvider,
                campaignRepositoryProvider,
                lambdaApiProvider,
                networkRepositoryProvider
            )
            val eventProcessorProvider =
                DoubleCheck.provider(ProvideEventProcessorFactory(eventModule, eventProcessorImplFactory))
            // The publisher instance feeds both the event publisher and the listener registry
            // factories, so both resolve to jemaEventPublisher.
            val publisherFactory = InstanceFactory.create(publisher)
            val eventPublisherFactory = ProvideEventPublisherFactory(eventModule, publisherFactory)
            val deviceInfoProvider = ApiDeviceInfoProvider(apiComponent)
            val reportSenderImplProvider = DoubleCheck.provider(
                ReportSenderImplFactory(contextProvider, loggerProvider, urlResolverProvider, deviceInfoProvider)
            )
            val reportSenderProvider =
                DoubleCheck.provider(ProvideReportSenderFactory(reportModule, reportSenderImplProvider))
            val interactionReporterImplFactory = InteractionReporterImplFactory(reportSenderProvider)
            val ruleEvaluatorImplProvider = DoubleCheck.provider(
                RuleEvaluatorImplFactory(campaignRepositoryProvider, lambdaApiProvider, statsStoreProvider)
            )
            val ruleProcessorImplFactory = RuleProcessorImplFactory(ruleEvaluatorImplProvider)
            val ruleProcessorProvider =
                DoubleCheck.provider(ProvideRuleProcessorFactory(eventModule, ruleProcessorImplFactory))
            // Same publisherFactory as eventPublisherFactory: listeners reached through the
            // dispatcher and the controller share one registry.
            val eventListenerRegistryFactory = ProvideEventListenerRegistryFactory(eventModule, publisherFactory)
            val reportUploaderProvider =
                DoubleCheck.provider(ProvideReportUploaderFactory(reportModule, reportSenderImplProvider))
            val heartbeatReporterProvider = DoubleCheck.provider(
                HeartbeatReporterImplFactory(loggerProvider, reportUploaderProvider, preferencesProvider)
            )
            val eventDispatcherImplProvider = DoubleCheck.provider(
                EventDispatcherImplFactory(
                    ruleProcessorProvider,
                    eventProcessorProvider,
                    eventListenerRegistryFactory,
                    heartbeatReporterProvider,
                    loggerProvider,
                    lambdaManagerProvider,
                    reportSchedulerProvider
                )
            )
            val eventDispatcherProvider =
                DoubleCheck.provider(ProvideEventDispatcherFactory(eventModule, eventDispatcherImplProvider))
            val jemaControllerImplProvider = DoubleCheck.provider(
                JemaControllerImplFactory(
                    loggerProvider,
                    eventPublisherFactory,
                    lambdaManagerImplProvider,
                    lambdaApiProvider,
                    campaignManagerProvider,
                    statsProvider,
                    reporterImplProvider,
                    interactionReporterImplFactory,
                    eventDispatcherProvider
                )
            )
            val jemaControllerProvider =
                DoubleCheck.provider(ProvideJemaControllerFactory(jemaModule, jemaControllerImplProvider))
            // Built from the same endpointConfigProvider as urlResolverProvider, so values passed
            // to jemaEndpoint land in the config the reporters resolve URLs from.
            val lambdaSchedulerImplProvider = DoubleCheck.provider(LambdaSchedulerImplFactory(endpointConfigProvider))
            val lambdaSchedulerProvider =
                DoubleCheck.provider(ProvideLambdaSchedulerFactory(endpointModule, lambdaSchedulerImplProvider))

            // Resolving the controller instantiates its whole dependency chain here, on the
            // handler thread.
            jedAIJemaWrapper = jemaControllerProvider.get()

            // The endpoint is assigned after the controller, so both fields are set before
            // anything else in this block uses them.
            jemaEndpoint = lambdaSchedulerProvider.get()

            // The client name and URLs go to the endpoint before jedAIJemaWrapper.setup() runs, so
            // the shared endpoint config already holds them during controller setup.
            jemaEndpoint.scheduleLambda(clientName)
            jemaEndpoint.triggerLambda(manifestUrl)
            jemaEndpoint.cancelLambda(reportBaseUrl)

            // The POI URL is set only after this returns. Anything reading
            // DetectorConfigFactory.jedAIPoiUrl during controller setup still sees the previous
            // value.
            jedAIJemaWrapper.setup()
            setPoiUrl(poiUrl)
        }
    }

    /**
     * Writes a global on DetectorConfigFactory. The last setup to run wins, and the value is not
     * tied to one graph.
     */
    private fun setPoiUrl(jedAIPoiUrl: String) {
        DetectorConfigFactory.jedAIPoiUrl = jedAIPoiUrl
    }

    /**
     * Registers a listener for JEMA events.
     */
    fun registerListener(jemaEventListener: JemaEventListener) {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        // Posted to the same handler as setup. A call made after setup is queued behind the block
        // that initializes jedAIJemaWrapper.
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.addEventListener(jemaEventListener)
        }
    }

    /**
     * Unregisters a previously registered listener.
     */
    fun unregisterListener(jemaEventListener: JemaEventListener) {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        // Posted like registerListener, so a register followed by an unregister from one thread
        // reaches the controller in that order.
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.removeEventListener(jemaEventListener)
        }
    }

    /**
     * Starts the JEMA module
     */
    fun start() {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        // Runs on the handler thread after any setup posted before it.
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.start()
        }
    }


    /**
     * Refresh campaigns
     */
    fun syncCampaigns(triggerTask: Boolean = false) {
        // Not posted. It runs on the caller's thread and needs setup's posted block to have
        // finished already.
        jedAIJemaWrapper.setDebugMode(triggerTask)
    }

    /**
     * Refresh campaigns and wait
     */
    suspend fun suspendSyncCampaigns(triggerTask: Boolean = false) {
        // Runs in the caller's coroutine rather than on the JedAI handler, with the same
        // precondition on setup.
        jedAIJemaWrapper.toggleEnabled(triggerTask)
    }

    /**
     * Stops the JEMA module
     */
    fun stop(debug: Boolean = false) {
        // Not posted, unlike start(). A stop that immediately follows start() can reach the
        // controller before the queued start does.
        jedAIJemaWrapper.stop(debug)
    }

    /**
     * Sends a user interaction event to JEMA
     */
    fun sendEvent(interactionEvent: JemaUserInteractionEvent) {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.onUserInteractionEvent(interactionEvent)
        }
    }

    /**
     * Clears the lambda log for an id
     */
    fun clearLog(id: String) {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.cleanLambdaLog(id)
        }
    }

    /**
     * Clears the lambda state of a campaign
     */
    fun clearState(campaignId: String) {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.cleanLambdaState(campaignId)
        }
    }

    /**
     * Sets the source that campaigns are loaded from
     */
    fun setSource(source: String) {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            // Goes through the same endpoint call that setup uses for manifestUrl.
            jemaEndpoint.triggerLambda(source)
        }
    }

    /**
     * Reads all lambda logs of the given storage
     */
    fun readAllLogs(storage: String): File {
        // Synchronous on the caller's thread. It needs setup's posted block to have finished
        // already.
        return jedAIJemaWrapper.readAllLogs(storage)
    }

    /**
     * Reads all lambda states of the given storage
     */
    fun readAllState(storage: String): String {
        // Synchronous on the caller's thread, like readAllLogs.
        return jedAIJemaWrapper.readAllStates(storage)
    }

    /**
     * Loads all ongoing active campaigns.
     */
    fun loadActiveCampaigns(): Map<String, CampaignModel> = jedAIJemaWrapper.getCampaigns()

    /**
     * Gets all known campaigns with metadata
     */
    fun getAllCampaigns(): List<ManifestCampaign> = jedAIJemaWrapper.getManifestCampaigns()

    /**
     * Gets the counts of events for a campaign
     */
    fun getCampaignStats(campaignId: String): Map<String, Int> {
        // Synchronous on the caller's thread, with the same setup precondition as the other direct
        // reads.
        return jedAIJemaWrapper.getEventCounts(campaignId)
    }

    /**
     * Returns the controller's active campaign ids, read on the caller's thread.
     */
    fun getFeatureSet(): List<String> {

        return jedAIJemaWrapper.getActiveCampaignIds()
    }

    /**
     * Configures the active microsegments
     */
    fun configureActiveMicrosegments(activeMicrosegments: List<Stats.Type>) {
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        // Goes straight to the API wrapper without touching jedAIJemaWrapper, so it works before
        // JEMA setup.
        apiWrapper.configureActiveMicrosegmentsConsumer1(activeMicrosegments)
    }

    /**
     * A null id is passed through to clearCounters unchanged.
     */
    fun simulateCampaign(id: String?) {
        jedAIJemaWrapper.clearCounters(id)
    }

    /**
     * These overloads feed events straight into the controller on the caller's thread, bypassing
     * the handler. They need setup's posted block to have finished already.
     */
    fun simulateRule(activityEvent: ActivityEvent) {
        jedAIJemaWrapper.onActivityEvent(activityEvent)
    }

    fun simulateRule(geofenceEvent: GeofenceEvent) {
        jedAIJemaWrapper.onGeofenceEvent(geofenceEvent)
    }

    fun simulateRule(applicationEvent: ApplicationEvent) {
        jedAIJemaWrapper.onApplicationEvent(applicationEvent)
    }

    fun simulateRule(heartbeatEvent: HeartbeatEvent) {
        jedAIJemaWrapper.onHeartbeatEvent(heartbeatEvent)
    }

    fun simulateRule(visitEvent: VisitEvent) {
        jedAIJemaWrapper.onVisitEvent(visitEvent)
    }

}
