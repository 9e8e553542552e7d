/*
 * Wires the early-crash pipeline together. The cache handler, configuration provider and
 * configuration handler are created once, while request factories, uploaders, mappers and jobs are
 * built fresh on every property read. Both upload jobs share the single cache handler and a
 * synchronous uploader that sends through a new request factory and NetworkManager. That work runs
 * on the networking single-thread executor requested under "CRASH". setEarlyContext registers the
 * Application with the application provider from any Context.
 */
package com.instabug.early_crash.di

import android.app.Application
import android.content.Context
import com.instabug.commons.configurations.ConfigurationsHandler
import com.instabug.commons.di.CommonsLocator
import com.instabug.crash.di.CrashesServiceLocator
import com.instabug.crash.settings.CrashSettings
import com.instabug.early_crash.caching.EarlyCrashCacheHandler
import com.instabug.early_crash.caching.ReportsDirectory
import com.instabug.early_crash.configurations.EarlyCrashesConfigHandler
import com.instabug.early_crash.configurations.EarlyCrashesConfigPersistence
import com.instabug.early_crash.configurations.EarlyCrashesConfigProvider
import com.instabug.early_crash.caching.IEarlyCrashCacheHandler
import com.instabug.early_crash.configurations.IEarlyCrashesConfigProvider
import com.instabug.early_crash.model.EarlyCrash
import com.instabug.early_crash.model.EarlyCrashToJsonMapper
import com.instabug.early_crash.model.EarlyCrashToMetadataMapper
import com.instabug.early_crash.network.ASynchronousSingleEarlyCrashUploader
import com.instabug.early_crash.network.AppStartupEarlyCrashUploaderJob
import com.instabug.early_crash.network.EarlyCrashRequestFactory
import com.instabug.early_crash.network.IEarlyCrashUploaderJob
import com.instabug.early_crash.network.NormalEarlyCrashUploaderJob
import com.instabug.early_crash.network.SingleEarlyCrashUploader
import com.instabug.early_crash.network.SynchronousSingleEarlyCrashUploader
import com.instabug.library.Instabug
import com.instabug.library.factory.ParameterizedFactory
import com.instabug.library.internal.storage.AttachmentManager
import com.instabug.library.internal.contentprovider.InstabugApplicationProvider
import com.instabug.library.map.Mapper
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.request.Request
import com.instabug.library.settings.SettingsManager
import com.instabug.library.util.threading.PoolProvider
import org.json.JSONObject
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

internal object EarlyCrashesServiceLocator {

    /**
     * A getter rather than a stored value, so each read asks PoolProvider again and this object
     * keeps no executor reference of its own.
     */
    private val networkExecutorService: ExecutorService
        get() = PoolProvider.getNetworkingSingleThreadExecutorService("CRASH")

    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still get one instance,
     * which every uploader and job built here shares.
     */
    val cacheHandler: IEarlyCrashCacheHandler by lazy { createCacheHandler() }
    val configurationsProvider: IEarlyCrashesConfigProvider by lazy { createConfigurationsProvider() }
    val configurationsHandler: ConfigurationsHandler by lazy { createConfigurationsHandler() }

    private fun createCacheHandler(): IEarlyCrashCacheHandler = EarlyCrashCacheHandler(
        ReportsDirectory.Factory(
            { Instabug.getApplicationContext() },
            { ctx -> AttachmentManager.getAttachmentInternalDirectory(ctx) }
        )
    )

    private fun createConfigurationsProvider(): IEarlyCrashesConfigProvider = EarlyCrashesConfigProvider(
        EarlyCrashesConfigPersistence(Instabug.getApplicationContext()),
        CrashesServiceLocator.crashConfigurationProvider
    )

    private fun createConfigurationsHandler(): ConfigurationsHandler = EarlyCrashesConfigHandler(configurationsProvider)

    private val requestFactory: ParameterizedFactory<Request?, JSONObject>
        get() = EarlyCrashRequestFactory(SettingsManager.getInstance())

    /**
     * The synchronous uploader returns a Runnable for the caller to run after the upload; a new
     * one is built on every read.
     */
    private val singleCrashUploader: SingleEarlyCrashUploader<Runnable?>
        get() = SynchronousSingleEarlyCrashUploader(
            cacheHandler,
            requestFactory,
            NetworkManager(),
            CrashSettings.getInstance()
        )

    /**
     * Wraps a new synchronous uploader so the upload runs on the network executor and the caller
     * gets a Future of that Runnable.
     */
    val asynchronousSingleCrashUploader: SingleEarlyCrashUploader<Future<Runnable?>>
        get() = ASynchronousSingleEarlyCrashUploader(singleCrashUploader, networkExecutorService)

    val earlyCrashToJsonMapper: Mapper<EarlyCrash, JSONObject>
        get() = EarlyCrashToJsonMapper()

    /**
     * Unlike the startup job, this one also gets a metadata mapper and the crash metadata callback
     * from CommonsLocator.
     */
    val normalEarlyCrashUploaderJob: IEarlyCrashUploaderJob
        get() = NormalEarlyCrashUploaderJob(
            cacheHandler,
            singleCrashUploader,
            networkExecutorService,
            EarlyCrashToMetadataMapper(),
            CommonsLocator.crashMetadataCallback
        )

    /**
     * Blocks its caller for at most 3 seconds while the most recent cached crash is uploaded.
     */
    val startupEarlyCrashUploaderJob: IEarlyCrashUploaderJob
        get() = AppStartupEarlyCrashUploaderJob(
            cacheHandler,
            singleCrashUploader,
            networkExecutorService,
            timeoutSeconds = 3
        )

    fun setEarlyContext(context: Context) {
        // The safe cast skips registration instead of throwing when applicationContext is not an
        // Application.
        val app = context.applicationContext as? Application
        if (app != null) {
            InstabugApplicationProvider.init(app)
        }
    }
}
