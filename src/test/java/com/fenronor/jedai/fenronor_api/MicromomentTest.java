package com.fenronor.jedai.fenronor_api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.common.ApplicationEvent;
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

/** A8: a micro-moment the app fires while the SDK runs reaches JedAI's application-event listeners. */
@RunWith(RobolectricTestRunner.class)
public class MicromomentTest {
    @Test
    public void firedMicromomentReachesEventListeners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // what the starter does once the key has passed
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        api.addSdkStateChangeListener(CustomKoinContext.INSTANCE.getKoinApplication().getKoin()
                .get(JvmClassMappingKt.getKotlinClass(ApiCallManager.class), null, null));
        JedAI.getInstance().start();
        BlockingQueue<ApplicationEvent> events = new ArrayBlockingQueue<>(1);
        api.registerEvents(events::add);
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the app is in sight: the SDK runs fully

        FenronorApi.fireMicromoment(new ApplicationEvent("cmmCarMovedAlertWouldShow"));

        assertEquals("cmmCarMovedAlertWouldShow", events.poll(10, TimeUnit.SECONDS).getIdentifier());
    }
}
