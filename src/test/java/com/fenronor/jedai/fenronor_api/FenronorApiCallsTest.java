package com.fenronor.jedai.fenronor_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
 * A1 behind the key check: a call the app makes through FenronorApi waits while the SDK is disabled and reaches
 * JedAI once the starter, past the key check, has registered for the SDK state and started JedAI.
 */
@RunWith(RobolectricTestRunner.class)
public class FenronorApiCallsTest {
    @Test
    public void callWaitsForTheStartThenIsAnsweredByJedAI() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        BlockingQueue<String> versions = new ArrayBlockingQueue<>(1);
        FenronorApi.getVersion(versions::add);
        assertNull("ran while the SDK was disabled", versions.poll(300, TimeUnit.MILLISECONDS));

        // what the starter does once the key has passed
        ApiCallManager apiCallManager = CustomKoinContext.INSTANCE.getKoinApplication().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(ApiCallManager.class), null, null);
        JedAIApiWrapperThreadSafe.getInstance().addSdkStateChangeListener(apiCallManager);
        JedAI.getInstance().start();

        assertEquals(JedAI.getInstance().getVersion(), versions.poll(10, TimeUnit.SECONDS));
    }
}
