package com.fenronor.jedai.fenronor_api;

import android.app.Application;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.sdk_state.SdkStateChangedListener;
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext;
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager;
import com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarter;

import kotlin.jvm.JvmClassMappingKt;

import org.koin.core.Koin;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK as Android does (androidx.startup; the start stops at the API-key check, no key is made), then does
 * what the starter does once a key has passed: registers the call manager and itself for the SDK state and starts
 * JedAI. (The campaign engine, which the starter sets up too, is left out: its graph needs the core database,
 * which the core graph does not build yet.)
 */
public final class SdkPastKeyCheck {
    private SdkPastKeyCheck() { }

    public static void start() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        Koin koin = CustomKoinContext.INSTANCE.getKoinApplication().getKoin();
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        api.addSdkStateChangeListener(koin.get(JvmClassMappingKt.getKotlinClass(ApiCallManager.class), null, null));
        api.addSdkStateChangeListener((SdkStateChangedListener) koin.get(JvmClassMappingKt.getKotlinClass(JedaiSdkStarter.class), null, null));
        JedAI.getInstance().start();
    }
}
