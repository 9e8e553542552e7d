package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.fenronor_api.SdkPastKeyCheck;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * D3: a config listener (as the campaign engine registers one) learns the SDK's config and its enabled state when it
 * subscribes, and again when the SDK is switched on or off.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigListenersTest {
    @Test
    public void listenerFollowsConfigAndEnabledState() throws Exception {
        SdkPastKeyCheck.start();
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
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
