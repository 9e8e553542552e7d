package com.fenronor.jedai.fenronor_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.sdk_state.SdkState;
import com.fenronor.jedai.fenronor_api.callbacks.FenronorSdkMessageListener;
import com.fenronor.jedai.fenronor_api.model.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A10: the app's event stream gets the SDK states sent before it attached, the state at attaching and each change
 * after, on the main thread; once removed, it gets nothing more.
 */
@RunWith(RobolectricTestRunner.class)
public class EventStreamTest {
    private final BlockingQueue<Message> messages = new LinkedBlockingQueue<>();

    @Test
    public void streamCarriesSdkStatesUntilRemoved() throws Exception {
        SdkPastKeyCheck.start();
        FenronorSdkMessageListener listener = messages::add;

        for (int i = 0; i < 500 && FenronorApi.getJedAIStatus() != SdkState.SUSPENDED; i++) Thread.sleep(20);

        FenronorApi.obtainEventStream(listener);
        assertEquals(SdkState.DISABLED, nextState()); // sent before the stream: at the state registration
        assertEquals(SdkState.SUSPENDED, nextState()); // and at JedAI's start (the app not in sight)
        assertEquals(SdkState.SUSPENDED, nextState()); // the state at attaching
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the app is in sight
        assertEquals(SdkState.RUNNING, nextState());

        FenronorApi.removeEventListener(listener);
        JedAI.getInstance().stop(false);
        assertNull(next(500));
    }

    private SdkState nextState() throws InterruptedException {
        return ((Message.OnSdkStatusChanged) next(10_000)).getStatus();
    }

    private Message next(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Message message = messages.poll(20, TimeUnit.MILLISECONDS);
            if (message != null) return message;
        }
        return null;
    }
}
