/*
 * Registers the plugin's objects as Koin singletons, each built on first request from a Context
 * that must already be in the Koin graph. A private preferences file backs Storage, and one
 * background looper thread serves as the coroutine dispatcher for both the API call manager and
 * the SDK starter. The app's manifest metadata Bundle feeds the API key manager and the starter.
 * Beans are matched by type or by the "WorkerHandler", "MetaData" and "ApiKeyValidator"
 * qualifiers, so a qualifier string renamed at a definition must also be renamed at every lookup.
 */
package com.fenronor.jedai.fenronor_api.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoader
import com.fenronor.jedai.fenronor_api.config.FenronorConfigLoaderImpl
import com.fenronor.jedai.fenronor_api.event_emitter.FacadeEventEmitterImpl
import com.fenronor.jedai.fenronor_api.event_emitter.SdkFacadeEventEmitter
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager
import com.fenronor.jedai.fenronor_api.executor.ApiManagerImpl
import com.fenronor.jedai.fenronor_api.sdk_state_holder.FacadeSdkStateHolder
import com.fenronor.jedai.fenronor_api.sdk_state_holder.SdkStateHolderImpl
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarterImpl
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelper
import com.fenronor.jedai.fenronor_api.signal_access.SignalAccessHelperImpl
import com.fenronor.jedai.fenronor_api.storage.PluginPreferences
import com.fenronor.jedai.fenronor_api.storage.Storage
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManager
import com.fenronor.jedai.fenronor_api.utils.ApiKeyManagerImpl
import com.fenronor.jedai.fenronor_api.utils.ApiKeyValidator
import com.fenronor.jedai.fenronor_api.utils.Validator
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Name of the private preferences file; changing it leaves values saved under the old name
 * unreachable.
 */
private const val PREFS_NAME: String = "PLUGIN_PREFS"

val pluginModule =
    module {

        single<SharedPreferences> {
            get<Context>().applicationContext.getSharedPreferences(
                PREFS_NAME,
                Context.MODE_PRIVATE
            )
        }

        // Dispatcher backed by a dedicated background thread
        single<HandlerDispatcher>(named("WorkerHandler")) {
            // The thread is started once and never quit here, so it lives for the whole process;
            // its single looper runs dispatched work one task at a time, in order.
            val t = HandlerThread("FenronorApiThread").apply { start() }
            Handler(t.looper).asCoroutineDispatcher()
        }

        single<Bundle>(named("MetaData")) {
            val context = get<Context>()
            val pm = context.packageManager
            val pkg = context.packageName
            // Android 13 (TIRAMISU) added the overload taking an ApplicationInfoFlags object, and
            // older releases only accept the int flag.
            val ai =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    pm.getApplicationInfo(
                        pkg,
                        PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                    )
                else
                    pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA)
            // The Android framework leaves metaData null when the manifest declares no meta-data
            // entries.
            ai.metaData
        }

        single<Validator<String>>(named("ApiKeyValidator")) { ApiKeyValidator() }

        // The plain get() resolves the SharedPreferences single defined above.
        single<Storage> { PluginPreferences(get()) }

        single<ApiCallManager> {
            ApiManagerImpl(get(named("WorkerHandler")))
        }

        single<SdkFacadeEventEmitter> { FacadeEventEmitterImpl() }

        single<ApiKeyManager> {
            // Unqualified arguments here are resolved by their parameter types.
            ApiKeyManagerImpl(
                get(named("ApiKeyValidator")),
                get(named("MetaData")),
                get()
            )
        }

        single<SignalAccessHelper> { SignalAccessHelperImpl(get()) }

        single<FacadeSdkStateHolder> { SdkStateHolderImpl(get(), get()) }

        single<FenronorConfigLoader> {
            FenronorConfigLoaderImpl(
                get<Context>(),
                get<SignalAccessHelper>()
            )
        }

        single<JedaiSdkStarter> {
            JedaiSdkStarterImpl(
                get<Context>(),
                get<ApiKeyManager>(),
                get(named("MetaData")),
                get<FenronorConfigLoader>(),
                get<SdkFacadeEventEmitter>(),
                get<FacadeSdkStateHolder>(),
                get(named("WorkerHandler")),
                get<ApiCallManager>()
            )
        }
    }
