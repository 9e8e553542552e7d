/*
 * Exposes a process-wide entry point to the JEMA module that is built on the JedAI handler thread.
 * setup wires a dependency graph by hand from the shared API component and a freshly built lambda
 * component, then keeps two objects from it: the controller and the endpoint object. Lifecycle,
 * listener, event, clearing and source calls are posted to the same handler, so they run after a
 * setup posted earlier, in submission order. Query, sync, simulate and read calls instead reach
 * the controller on the caller's thread, so setup's task must already have run. The listener
 * registry is created once with the object and injected into every graph, so it outlives repeated
 * setup calls.
 */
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
import com.fenronor.jedai.jema.internal.SupportedKeysProviderFactory
import com.fenronor.jedai.jema.internal.ArtifactStoreFactory
import com.fenronor.jedai.jema.internal.ArtifactsManagerFactory
import com.fenronor.jedai.jema.internal.AssetStoreProviderFactory
import com.fenronor.jedai.jema.internal.BackgroundDispatcherProvider
import com.fenronor.jedai.jema.internal.CampaignArtifactsManagerFactory
import com.fenronor.jedai.jema.internal.CampaignLambdaApiFactory
import com.fenronor.jedai.jema.internal.CampaignManagerFactory
import com.fenronor.jedai.jema.internal.ArtifactDownloaderFactory
import com.fenronor.jedai.jema.internal.CampaignManifestManagerFactory
import com.fenronor.jedai.jema.internal.QuotaRepositoryFactory
import com.fenronor.jedai.jema.internal.CampaignsDirectoryFactory
import com.fenronor.jedai.jema.internal.JemaTriggerReporterFactory
import com.fenronor.jedai.jema.internal.JemaReportManagerFactory
import com.fenronor.jedai.jema.internal.ContextProvider
import com.fenronor.jedai.jema.internal.CpuStatsProviderFactory
import com.fenronor.jedai.jema.internal.DatabaseApiProvider
import com.fenronor.jedai.jema.internal.JemaActivityDaoImplFactory
import com.fenronor.jedai.jema.internal.DebugEventCollectorProvider
import com.fenronor.jedai.jema.internal.DetectorConfigFactory
import com.fenronor.jedai.jema.internal.EndpointDataSourceFactory
import com.fenronor.jedai.jema.internal.EndpointDataSource_Factory
import com.fenronor.jedai.jema.internal.EndpointFactory
import com.fenronor.jedai.jema.internal.JemaEventDataStore_Factory
import com.fenronor.jedai.jema.internal.ManifestStoreImplFactory
import com.fenronor.jedai.jema.internal.CampaignArtifactStoreFactory
import com.fenronor.jedai.jema.internal.HistoricalReportDataCollectorProvider
import com.fenronor.jedai.jema.internal.JedAIApiInternalProvider
import com.fenronor.jedai.jema.internal.JedAILambdaProvider
import com.fenronor.jedai.jema.internal.JedAITaskProvider
import com.fenronor.jedai.jema.internal.JemaActivityDaoFactory
import com.fenronor.jedai.jema.internal.JemaArtifactModule
import com.fenronor.jedai.jema.internal.JemaAssetModule
import com.fenronor.jedai.jema.internal.JemaCampaignModule
import com.fenronor.jedai.jema.internal.JemaEventProcessor_Factory
import com.fenronor.jedai.jema.internal.JemaController
import com.fenronor.jedai.jema.internal.JemaCoreModule
import com.fenronor.jedai.jema.internal.JemaDatabaseModule
import com.fenronor.jedai.jema.internal.JemaEndpointModule
import com.fenronor.jedai.jema.internal.JemaEventDataStoreFactory
import com.fenronor.jedai.jema.internal.JemaEventListenerRegistry
import com.fenronor.jedai.jema.internal.JemaEventModule
import com.fenronor.jedai.jema.internal.JemaEventProcessorFactory
import com.fenronor.jedai.jema.internal.JemaEventsPublisherFactory
import com.fenronor.jedai.jema.internal.JemaEventsReceiverFactory
import com.fenronor.jedai.jema.internal.JemaLambdaProcessorFactory
import com.fenronor.jedai.jema.internal.JemaModule
import com.fenronor.jedai.jema.internal.JemaReportModule
import com.fenronor.jedai.jema.internal.JemaScheduledReportsInventoryFactory
import com.fenronor.jedai.jema.internal.CampaignManagerImplFactory
import com.fenronor.jedai.jema.internal.CampaignAssetStoreFactory
import com.fenronor.jedai.jema.internal.JemaUrlFactoryProvider
import com.fenronor.jedai.jema.internal.JemaWrapperFactory
import com.fenronor.jedai.jema.internal.LambdaEventConverterFactory
import com.fenronor.jedai.jema.internal.JemaUrlFactoryImplFactory
import com.fenronor.jedai.jema.internal.LambdaManagerFactory
import com.fenronor.jedai.jema.internal.LambdaScheduler
import com.fenronor.jedai.jema.internal.MainDispatcherProvider
import com.fenronor.jedai.jema.internal.JedAIJemaWrapperFactory
import com.fenronor.jedai.jema.internal.LambdaManager_Factory
import com.fenronor.jedai.jema.internal.ManifestDownloaderFactory
import com.fenronor.jedai.jema.internal.ManifestStoreModule
import com.fenronor.jedai.jema.internal.ManifestStoreProvider
import com.fenronor.jedai.jema.internal.MetaDataGeneratorProvider
import com.fenronor.jedai.jema.internal.NetworkCallFactoryProvider
import com.fenronor.jedai.jema.internal.CampaignComponentsFactory
import com.fenronor.jedai.jema.internal.LocalCampaignStoreFactory
import com.fenronor.jedai.jema.internal.PreferencesFactoryProvider
import com.fenronor.jedai.jema.internal.ProvideCampaignRepositoryFactory
import com.fenronor.jedai.jema.internal.ProvideReportSchedulerFactory
import com.fenronor.jedai.jema.internal.ReportFactoryProvider
import com.fenronor.jedai.jema.internal.JemaReportInventoryFactory
import com.fenronor.jedai.jema.internal.JemaTriggerReportFactory_Factory
import com.fenronor.jedai.jema.internal.JemaEndpointFactory
import com.fenronor.jedai.jema.internal.CampaignLambdaImplFactory
import com.fenronor.jedai.jema.internal.SystemTimeProvider
import com.fenronor.jedai.jema.models.JemaUserInteractionEvent
import com.fenronor.jedai.lambda.di.DaggerLambdaComponent
import com.fenronor.jedai.lambda.di.LambdaComponent
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import java.io.File

/**
 * Kotlin object: there is one instance per class loader, so its three fields are shared by every
 * caller. The two lateinit fields are written only inside the setup task on the handler thread.
 */
object JedAIJema {

    /**
     * Set only at the end of the posted setup task. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why stop() checks isInitialized first.
     */
    private lateinit var jedAIJemaWrapper: JemaController

    /**
     * Created when the object initializes and never reassigned here. Every setup call hands this
     * same instance to its new graph, so listeners registered against it persist across setups.
     */
    private var jemaEventPublisher = JemaEventListenerRegistry()

    /**
     * Set in the same setup task as the controller. setup and setSource pass values to it, and
     * those values reach the endpoint data source that URL resolution also reads.
     */
    private lateinit var jemaEndpoint: LambdaScheduler

    /**
     * Uses the app package name as the client name. The POI URL is not a parameter here, so the
     * four-argument overload's default POI URL always applies on this path.
     */
    fun setup(
        context: Context,
        reportBaseUrl: String = "https://api.backend.example/reports/",
        manifestUrl: String = "https://campaigns.backend.example/"
    ) {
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
        // Gets the shared thread-safe API wrapper. Its handler runs posted tasks one at a time in
        // FIFO order, and that order is what every posted method in this object relies on.
        val apiWrapperThreadSafe = JedAIApiWrapperThreadSafe.getInstance()
        // setup returns before the graph exists because the work below runs later on the handler
        // thread. A direct call such as syncCampaigns made right after setup can therefore still
        // find jedAIJemaWrapper unset.
        apiWrapperThreadSafe.jedAIHandler.post {

            // A new lambda component is built on every setup call, on top of whatever API
            // component the wrapper holds at the time the task runs.
            val lambdaComponent: LambdaComponent = DaggerLambdaComponent
                .builder()
                .apiComponent(apiWrapperThreadSafe.apiComponent)
                .build()

            // The JEMA object graph is wired by hand from the API and lambda components
            val apiComponent = Preconditions.checkNotNull(apiWrapperThreadSafe.apiComponent)
            // checkNotNull throws NullPointerException on null. Because this runs inside the
            // posted task, the throw happens on the handler thread and leaves both lateinit fields
            // as they were.
            val checkedLambdaComponent = Preconditions.checkNotNull(lambdaComponent)
            val publisher = Preconditions.checkNotNull(jemaEventPublisher)
            // checkBuilderRequirement throws IllegalStateException naming the class when its
            // argument is null. Here it runs on values already checked above.
            Preconditions.checkBuilderRequirement(publisher, JemaEventListenerRegistry::class.java)
            Preconditions.checkBuilderRequirement(apiComponent, JedAIApiComponent::class.java)
            Preconditions.checkBuilderRequirement(checkedLambdaComponent, LambdaComponent::class.java)

            // Fresh module instances for this graph. They are only passed into the factories below
            // and are not kept after setup.
            val campaignModule = JemaCampaignModule()
            val artifactModule = JemaArtifactModule()
            val manifestStoreModule = ManifestStoreModule()
            val coreModule = JemaCoreModule()
            val databaseModule = JemaDatabaseModule()
            val jemaModule = JemaModule()
            val assetModule = JemaAssetModule()
            val eventModule = JemaEventModule()
            val endpointModule = JemaEndpointModule()
            val reportModule = JemaReportModule()

            // These five are plain providers over the API component with no DoubleCheck, so each
            // get() asks the API component again.
            val backgroundDispatcherProvider = BackgroundDispatcherProvider(apiComponent)
            val mainDispatcherProvider = MainDispatcherProvider(apiComponent)
            val preferencesFactoryProvider = PreferencesFactoryProvider(apiComponent)
            val systemTimeProvider = SystemTimeProvider(apiComponent)
            val contextProvider = ContextProvider(apiComponent)
            // DoubleCheck caches the first get() result, so everything built from
            // campaignsDirectoryProvider in this graph shares one campaigns directory.
            val campaignsDirectoryProvider = DoubleCheck.provider<_>(CampaignsDirectoryFactory(campaignModule, contextProvider))
            val manifestStoreImplProvider = DoubleCheck.provider<_>(ManifestStoreImplFactory(campaignsDirectoryProvider))
            // This pattern repeats throughout: a DoubleCheck-cached impl provider is wrapped by a
            // DoubleCheck-cached module-level provider built on it, and consumers take the
            // module-level one.
            val manifestStoreProvider =
                DoubleCheck.provider<_>(ManifestStoreProvider(manifestStoreModule, manifestStoreImplProvider))
            // Uncached. It is passed to both the manifest downloader and the artifact downloader.
            val networkCallFactoryProvider = NetworkCallFactoryProvider(apiComponent)
            // One EndpointDataSource per graph. Both the URL resolver and the lambda scheduler are
            // built on this provider, so they see the same config instance.
            val endpointDataSourceImplProvider = DoubleCheck.provider<_>(EndpointDataSource_Factory.InstanceHolder.INSTANCE)
            val endpointDataSourceProvider =
                DoubleCheck.provider<_>(EndpointDataSourceFactory(endpointModule, endpointDataSourceImplProvider))
            val urlResolverImplProvider = DoubleCheck.provider<_>(JemaUrlFactoryImplFactory(endpointDataSourceProvider))
            val urlResolverProvider =
                DoubleCheck.provider<_>(JemaUrlFactoryProvider(manifestStoreModule, urlResolverImplProvider))
            // Not cached itself, but every consumer reaches it through the cached manifest
            // manager. In practice it is asked once per graph.
            val manifestDownloaderFactory = ManifestDownloaderFactory(manifestStoreModule, networkCallFactoryProvider, urlResolverProvider)
            val manifestManagerImplFactory = CampaignManifestManagerFactory(
                preferencesFactoryProvider, systemTimeProvider, manifestStoreProvider, manifestDownloaderFactory
            )
            // Caching happens here rather than on manifestManagerImplFactory, so the event data
            // store and the campaign manager both get the single instance from this provider.
            val manifestManagerProvider =
                DoubleCheck.provider<_>(QuotaRepositoryFactory(manifestStoreModule, manifestManagerImplFactory))
            // Built on the same cached campaigns directory as the manifest store. Its module-level
            // provider is then used by the campaign repository, the artifact downloader and the
            // artifact manager.
            val artifactStoreImplProvider = DoubleCheck.provider<_>(CampaignArtifactStoreFactory(campaignsDirectoryProvider))
            val artifactStoreProvider = DoubleCheck.provider<_>(ArtifactStoreFactory(artifactModule, artifactStoreImplProvider))
            val campaignRepositoryImplFactory =
                LocalCampaignStoreFactory(preferencesFactoryProvider, contextProvider, campaignsDirectoryProvider, artifactStoreProvider)
            // The most widely shared provider in this graph. The asset store, artifact manager,
            // campaign lambda API, lambda manager, campaign manager, event data store and campaign
            // components all take it.
            val campaignRepositoryProvider =
                DoubleCheck.provider<_>(ProvideCampaignRepositoryFactory(coreModule, campaignRepositoryImplFactory))
            val assetStoreImplProvider =
                DoubleCheck.provider<_>(CampaignAssetStoreFactory(contextProvider, campaignsDirectoryProvider, campaignRepositoryProvider))
            val assetStoreProvider = DoubleCheck.provider<_>(AssetStoreProviderFactory(assetModule, assetStoreImplProvider))
            val debugEventCollectorProvider = DebugEventCollectorProvider(apiComponent)
            // Not cached. It is passed only into the artifact manager factory, whose result is
            // cached at the next DoubleCheck.
            val artifactDownloaderFactory =
                ArtifactDownloaderFactory(artifactModule, artifactStoreProvider, networkCallFactoryProvider, debugEventCollectorProvider)
            val jedAIApiInternalProvider = JedAIApiInternalProvider(apiComponent)
            // One cached instance, used by both the artifact manager and the campaign manager.
            val supportedKeysProviderProvider = DoubleCheck.provider<_>(SupportedKeysProviderFactory(jedAIApiInternalProvider))
            val artifactManagerImplFactory = CampaignArtifactsManagerFactory(
                preferencesFactoryProvider,
                systemTimeProvider,
                artifactStoreProvider,
                assetStoreProvider,
                artifactDownloaderFactory,
                supportedKeysProviderProvider,
                campaignRepositoryProvider
            )
            val artifactManagerProvider =
                DoubleCheck.provider<_>(ArtifactsManagerFactory(artifactModule, artifactManagerImplFactory))
            // Uncached provider from the lambda component. The lambda manager, event data store,
            // campaign components and controller each receive it.
            val jedAILambdaProvider = JedAILambdaProvider(checkedLambdaComponent)
            val campaignLambdaApiImplFactory = CampaignLambdaImplFactory(campaignRepositoryProvider)
            val campaignLambdaApiProvider =
                DoubleCheck.provider<_>(CampaignLambdaApiFactory(jemaModule, campaignLambdaApiImplFactory))
            val cpuStatsProviderFactory = CpuStatsProviderFactory(apiComponent)
            // The controller receives this impl provider directly, while the campaign manager and
            // event processor go through lambdaManagerProvider built on it. Both paths draw on
            // this one cached provider.
            val lambdaManagerImplProvider = DoubleCheck.provider<_>(
                LambdaManager_Factory(
                    jedAIApiInternalProvider,
                    jedAILambdaProvider,
                    systemTimeProvider,
                    campaignLambdaApiProvider,
                    campaignRepositoryProvider,
                    cpuStatsProviderFactory,
                    preferencesFactoryProvider
                )
            )
            val lambdaManagerProvider =
                DoubleCheck.provider<_>(LambdaManagerFactory(jemaModule, lambdaManagerImplProvider))
            // Shared by the report manager and the controller, and it resolves URLs through the
            // same urlResolverProvider as the trigger report factory.
            val scheduledReportsInventoryProvider = DoubleCheck.provider<_>(
                JemaScheduledReportsInventoryFactory(contextProvider, jedAIApiInternalProvider, urlResolverProvider, preferencesFactoryProvider)
            )
            val reportManagerImplProvider =
                DoubleCheck.provider<_>(JemaReportManagerFactory(scheduledReportsInventoryProvider, contextProvider))
            val reportManagerProvider =
                DoubleCheck.provider<_>(ProvideReportSchedulerFactory(jemaModule, reportManagerImplProvider))
            val databaseApiProvider = DatabaseApiProvider(apiComponent)
            val jemaActivityDaoImplFactory = JemaActivityDaoImplFactory(databaseApiProvider)
            // One cached DAO provider, used by both the campaign manager and the event data store.
            val jemaActivityDaoProvider = DoubleCheck.provider<_>(JemaActivityDaoFactory(databaseModule, jemaActivityDaoImplFactory))
            val jedAITaskProvider = JedAITaskProvider(apiComponent)
            val campaignManagerImplProvider = DoubleCheck.provider<_>(
                CampaignManagerImplFactory(
                    backgroundDispatcherProvider,
                    mainDispatcherProvider,
                    manifestManagerProvider,
                    artifactManagerProvider,
                    manifestStoreProvider,
                    campaignRepositoryProvider,
                    lambdaManagerProvider,
                    reportManagerProvider,
                    systemTimeProvider,
                    preferencesFactoryProvider,
                    jedAIApiInternalProvider,
                    jemaActivityDaoProvider,
                    supportedKeysProviderProvider,
                    jedAITaskProvider
                )
            )
            val campaignManagerProvider =
                DoubleCheck.provider<_>(CampaignManagerFactory(campaignModule, campaignManagerImplProvider))
            val eventDataStoreImplFactory = JemaEventDataStore_Factory(
                jemaActivityDaoProvider,
                systemTimeProvider,
                campaignRepositoryProvider,
                jedAILambdaProvider,
                manifestManagerProvider
            )
            val eventDataStoreProvider =
                DoubleCheck.provider<_>(JemaEventDataStoreFactory(eventModule, eventDataStoreImplFactory))
            // InstanceFactory returns the given object from every get(). The publisher and
            // receiver factories below are therefore both built over the single registry held in
            // jemaEventPublisher.
            val publisherFactory = InstanceFactory.create(publisher)
            val eventPublisherFactory = JemaEventsPublisherFactory(eventModule, publisherFactory)
            val metaDataGeneratorProvider = MetaDataGeneratorProvider(apiComponent)
            // This cached impl feeds both reportFactoryProvider and reportDataCollectorProvider,
            // so both draw on this one cached provider.
            val reportFactoryImplProvider = DoubleCheck.provider<_>(
                JemaTriggerReportFactory_Factory(contextProvider, jedAIApiInternalProvider, urlResolverProvider, metaDataGeneratorProvider)
            )
            val reportFactoryProvider =
                DoubleCheck.provider<_>(ReportFactoryProvider(reportModule, reportFactoryImplProvider))
            // Not cached. It is passed only to the controller factory.
            val reportInventoryFactory = JemaReportInventoryFactory(reportFactoryProvider)
            val campaignComponentsProvider = DoubleCheck.provider<_>(
                CampaignComponentsFactory(campaignRepositoryProvider, jedAILambdaProvider, assetStoreProvider)
            )
            val lambdaEventHandlerImplFactory = LambdaEventConverterFactory(campaignComponentsProvider)
            val lambdaEventHandlerProvider =
                DoubleCheck.provider<_>(JemaLambdaProcessorFactory(eventModule, lambdaEventHandlerImplFactory))
            // Built over the same publisherFactory as eventPublisherFactory, and given to the
            // event processor rather than the controller.
            val eventListenerRegistryFactory = JemaEventsReceiverFactory(eventModule, publisherFactory)
            val reportDataCollectorProvider =
                DoubleCheck.provider<_>(HistoricalReportDataCollectorProvider(reportModule, reportFactoryImplProvider))
            val triggerReporterProvider = DoubleCheck.provider<_>(
                JemaTriggerReporterFactory(jedAIApiInternalProvider, reportDataCollectorProvider, systemTimeProvider)
            )
            // Takes the lambda event handler, event data store, receiver, trigger reporter, lambda
            // manager and report manager. It reaches the controller only through
            // eventProcessorProvider.
            val eventProcessorImplProvider = DoubleCheck.provider<_>(
                JemaEventProcessor_Factory(
                    lambdaEventHandlerProvider,
                    eventDataStoreProvider,
                    eventListenerRegistryFactory,
                    triggerReporterProvider,
                    jedAIApiInternalProvider,
                    lambdaManagerProvider,
                    reportManagerProvider
                )
            )
            val eventProcessorProvider =
                DoubleCheck.provider<_>(JemaEventProcessorFactory(eventModule, eventProcessorImplProvider))
            val jemaControllerImplProvider = DoubleCheck.provider<_>(
                JedAIJemaWrapperFactory(
                    jedAIApiInternalProvider,
                    eventPublisherFactory,
                    lambdaManagerImplProvider,
                    jedAILambdaProvider,
                    campaignManagerProvider,
                    mainDispatcherProvider,
                    scheduledReportsInventoryProvider,
                    reportInventoryFactory,
                    eventProcessorProvider
                )
            )
            val jemaControllerProvider =
                DoubleCheck.provider<_>(JemaWrapperFactory(jemaModule, jemaControllerImplProvider))
            // Built from the same endpointDataSourceProvider as urlResolverProvider, so values
            // passed to jemaEndpoint land in the config the reporters resolve URLs from.
            val lambdaSchedulerImplProvider = DoubleCheck.provider<_>(JemaEndpointFactory(endpointDataSourceProvider))
            val lambdaSchedulerProvider =
                DoubleCheck.provider<_>(EndpointFactory(endpointModule, lambdaSchedulerImplProvider))

            // The first get() builds the whole chain on demand. Every DoubleCheck provider reached
            // from here creates its instance now and returns that same one afterwards.
            jedAIJemaWrapper = jemaControllerProvider.get()

            // This is a separate top-level object, but it shares the cached endpoint data source
            // with the URL resolver built above.
            jemaEndpoint = lambdaSchedulerProvider.get()

            // The three values are handed to the endpoint in this fixed pairing: client name,
            // manifest URL, report base URL. setSource later repeats the second call with its own
            // argument.
            jemaEndpoint.scheduleLambda(clientName)
            jemaEndpoint.triggerLambda(manifestUrl)
            jemaEndpoint.cancelLambda(reportBaseUrl)

            // The POI URL is set only after this returns. Anything reading
            // DetectorConfigFactory.defaultPoiUrl during controller setup still sees the previous
            // value.
            jedAIJemaWrapper.setup()
            // setPoiUrl writes a static field on DetectorConfigFactory, so the value is visible
            // outside this graph and each later setup overwrites it.
            setPoiUrl(poiUrl)
        }
    }

    /**
     * Only setup calls this, and only on the handler thread after the controller's own setup.
     */
    private fun setPoiUrl(jedAIPoiUrl: String) {
        DetectorConfigFactory.defaultPoiUrl = jedAIPoiUrl
    }

    /**
     * Registers a listener for JEMA events.
     */
    fun registerListener(jemaEventListener: JemaEventListener) {
        // Posted, so registration runs after any setup posted before it. If no setup task has run
        // yet, the lateinit read throws on the handler thread instead of in the caller.
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.addEventListener(jemaEventListener)
        }
    }

    /**
     * Unregisters a previously registered listener.
     */
    fun unregisterListener(jemaEventListener: JemaEventListener) {
        // Same ordering and lateinit precondition as registerListener. The removal is handed to
        // the controller as given.
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.removeEventListener(jemaEventListener)
        }
    }

    /**
     * Starts the JEMA module
     */
    fun start() {
        // Posted after setup by call order, so start runs on a controller that setup's task has
        // already configured.
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.start()
        }
    }


    /**
     * Refresh campaigns
     */
    fun syncCampaigns(triggerTask: Boolean = false) {
        // Not posted: it runs on the caller's thread and needs setup's task to have completed.
        // triggerTask is passed straight to setDebugMode.
        jedAIJemaWrapper.setDebugMode(triggerTask)
    }

    /**
     * Refresh campaigns and wait
     */
    suspend fun suspendSyncCampaigns(triggerTask: Boolean = false) {
        // Called directly from the calling coroutine rather than posted to the handler.
        // triggerTask goes unchanged to toggleEnabled, and the same lateinit precondition applies.
        jedAIJemaWrapper.toggleEnabled(triggerTask)
    }

    /**
     * Stops the JEMA module
     */
    fun stop(debug: Boolean = false) {
        // Fetches the same shared wrapper as setup, so this task lands on the handler queue behind
        // any setup or start already posted.
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        // Posted like start(), so it runs on the handler thread after any setup or start posted
        // before it. Without a setup there is nothing to stop; throwing there would end the thread.
        apiWrapper.jedAIHandler.post {
            if (::jedAIJemaWrapper.isInitialized) jedAIJemaWrapper.stop(debug)
        }
    }

    /**
     * Sends a user interaction event to JEMA
     */
    fun sendEvent(interactionEvent: JemaUserInteractionEvent) {
        // Posted like the lifecycle calls, so events sent right after setup are processed only
        // once setup's task has run.
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.onUserInteractionEvent(interactionEvent)
        }
    }

    /**
     * Clears the lambda log for an id
     */
    fun clearLog(id: String) {
        // Posted, and the id is passed through to cleanLambdaLog unchanged.
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.jedAIHandler.post {
            jedAIJemaWrapper.cleanLambdaLog(id)
        }
    }

    /**
     * Clears the lambda state of a campaign
     */
    fun clearState(campaignId: String) {
        // Posted, and the campaign id is passed through to cleanLambdaState unchanged.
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
            // The same endpoint call setup makes with manifestUrl. Because both are posted, a
            // setSource issued after setup runs after setup's own call.
            jemaEndpoint.triggerLambda(source)
        }
    }

    /**
     * Reads all lambda logs of the given storage
     */
    fun readAllLogs(storage: String): File {
        // Synchronous and not posted. It returns the controller's File for the given storage and
        // throws if setup's task has not yet set the controller.
        return jedAIJemaWrapper.readAllLogs(storage)
    }

    /**
     * Reads all lambda states of the given storage
     */
    fun readAllState(storage: String): String {
        // Synchronous counterpart of readAllLogs. It returns the controller's string for the given
        // storage.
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
        // Synchronous read on the caller's thread. The map comes straight from the controller's
        // getEventCounts for this campaign id.
        return jedAIJemaWrapper.getEventCounts(campaignId)
    }

    /**
     * Returns the controller's active campaign ids as given, on the caller's thread.
     */
    fun getFeatureSet(): List<String> {

        return jedAIJemaWrapper.getActiveCampaignIds()
    }

    /**
     * Configures the active microsegments
     */
    fun configureActiveMicrosegments(activeMicrosegments: List<Stats.Type>) {
        // Does not touch the controller, so this works even before setup has run. The list goes
        // straight to the API wrapper.
        val apiWrapper = JedAIApiWrapperThreadSafe.getInstance()
        apiWrapper.configureActiveMicrosegmentsConsumer1(activeMicrosegments)
    }

    /**
     * The nullable id is passed unchanged to clearCounters, on the caller's thread.
     */
    fun simulateCampaign(id: String?) {
        jedAIJemaWrapper.clearCounters(id)
    }

    /**
     * Each simulateRule overload hands its event straight to the matching controller handler on
     * the caller's thread, skipping the handler queue that sendEvent uses.
     */
    fun simulateRule(activityEvent: ActivityEvent) {
        jedAIJemaWrapper.onActivityEvent(activityEvent)
    }

    /**
     * Geofence variant. It calls onGeofenceEvent directly and needs setup's task to have
     * completed.
     */
    fun simulateRule(geofenceEvent: GeofenceEvent) {
        jedAIJemaWrapper.onGeofenceEvent(geofenceEvent)
    }

    /**
     * Application event variant. It calls onApplicationEvent directly under the same precondition.
     */
    fun simulateRule(applicationEvent: ApplicationEvent) {
        jedAIJemaWrapper.onApplicationEvent(applicationEvent)
    }

    /**
     * Heartbeat variant. It calls onHeartbeatEvent directly under the same precondition.
     */
    fun simulateRule(heartbeatEvent: HeartbeatEvent) {
        jedAIJemaWrapper.onHeartbeatEvent(heartbeatEvent)
    }

    /**
     * Visit variant. It calls onVisitEvent directly under the same precondition.
     */
    fun simulateRule(visitEvent: VisitEvent) {
        jedAIJemaWrapper.onVisitEvent(visitEvent)
    }

}
