package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.fenronor_api.di.CustomKoinContext;
import com.fenronor.jedai.fenronor_api.executor.ApiCallManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * D3: a config listener (as the campaign engine registers one) learns the SDK's config and its enabled state when it
 * subscribes, and again when the SDK is switched on or off.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigListenersTest {
    @Test
    public void listenerFollowsConfigAndEnabledState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // what the starter does once the key has passed
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        api.addSdkStateChangeListener(CustomKoinContext.INSTANCE.getKoinApplication().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(ApiCallManager.class), null, null));
        JedAI.getInstance().start();
        BlockingQueue<Object[]> updates = new ArrayBlockingQueue<>(4);
        api.addConfigListener((config, enabled) -> updates.add(new Object[]{config, enabled}));

        Object[] told = updates.poll(10, TimeUnit.SECONDS); // at once, and again when the SDK's state follows its start
        while (told != null && !(Boolean) told[1]) told = updates.poll(10, TimeUnit.SECONDS);
        assertNotNull(told); // the SDK is switched on
        assertSame(api.getRemoteConfig(), told[0]);

        JedAI.getInstance().stop(false); // the host stops the SDK: the listener (e.g. the campaign engine) stands down

        told = updates.poll(10, TimeUnit.SECONDS);
        assertNotNull(told);
        assertFalse((Boolean) told[1]);
    }
}
