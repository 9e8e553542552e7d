package com.fenronor.jedai.fenronor_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenronor.jedai.debugging.JedAIDebugging;
import com.fenronor.jedai.debugging.extended_screen.presentation.main_screen.ExtendedDebuggingActivity;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A15: the app opens the debug screen through FenronorApi: once the SDK is enabled the call starts
 * ExtendedDebuggingActivity in a new task with the app's payload kept for the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DebuggingScreenTest {
    @Test
    public void openDebuggingScreenStartsTheScreenWithThePayload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkPastKeyCheck.start();
        BlockingQueue<Object> opened = new LinkedBlockingQueue<>();

        FenronorApi.openDebuggingScreen(app, Map.of("user", "driver-7"), null, opened::add);

        assertNotNull(opened.poll(10, TimeUnit.SECONDS));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ExtendedDebuggingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals(Map.of("user", "driver-7"), JedAIDebugging.INSTANCE.getExtraData());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
