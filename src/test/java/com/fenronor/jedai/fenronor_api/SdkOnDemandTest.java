package com.fenronor.jedai.fenronor_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.sdk_state.SdkState;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A2: the app stops the SDK on demand: the core stops, the SDK state reads DISABLED and calls wait; started again (the
 * start passes the key check only with a key, so the test then starts JedAI as the starter does), it runs again and
 * the waiting call is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkOnDemandTest {
    @Test
    public void stopDisablesTheSdkAndStartRunsItAgain() throws Exception {
        SdkPastKeyCheck.start();
        BlockingQueue<SdkState> states = new LinkedBlockingQueue<>();
        JedAIApiWrapperThreadSafe.getInstance().addSdkStateChangeListener(states::add);
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the app is in sight
        await(states, SdkState.RUNNING);

        try {
            FenronorApi.stopFenronorSdk(false);
        } catch (UninitializedPropertyAccessException campaignEngineNotSetUp) { // its stop comes after the core's
        }

        assertEquals(SdkState.DISABLED, FenronorApi.getJedAIStatus());
        await(states, SdkState.DISABLED);
        BlockingQueue<String> versions = new ArrayBlockingQueue<>(1);
        FenronorApi.getVersion(versions::add);
        assertNull("answered while stopped", versions.poll(300, TimeUnit.MILLISECONDS));

        FenronorApi.startFenronorSdk(); // stops at the key check
        JedAI.getInstance().start(); // what the starter does once the key has passed

        await(states, SdkState.RUNNING);
        assertNotNull(versions.poll(10, TimeUnit.SECONDS));
        assertEquals(SdkState.RUNNING, FenronorApi.getJedAIStatus());
    }

    private static void await(BlockingQueue<SdkState> states, SdkState expected) throws InterruptedException {
        SdkState state;
        do state = states.poll(10, TimeUnit.SECONDS); while (state != null && state != expected);
        assertEquals(expected, state);
    }
}
