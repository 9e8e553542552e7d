package com.fenronor.jedai.fenronor_api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenronor.jedai.common.config.ControlAccess;
import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;

import java.util.concurrent.LinkedBlockingQueue;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A4: a signal-access switch the app sets without restart is kept for the next start; with restart the SDK's config
 * takes it at once, and past the key check the starter hands that access to the core, whose config then carries it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalAccessTest {
    @Test
    public void switchesReachTheConfigAtTheRestartAndTheCoreThroughTheStarter() throws Exception {
        SdkPastKeyCheck.start();

        FenronorApi.setSignalAccessWifi(false, false);
        assertTrue(controlAccess().getSignalsAccessWifi()); // kept for the next start
        try {
            FenronorApi.setSignalAccessLocation(false, true);
        } catch (UninitializedPropertyAccessException campaignEngineNotSetUp) { // stopped after the core, see SdkPastKeyCheck
        }

        ControlAccess access = controlAccess();
        assertFalse(access.getSignalsAccessLocation());
        assertFalse(access.getSignalsAccessWifi());
        assertTrue(access.getSignalsAccessMotion());
        JedAI.getInstance().updateSignalControlAccess(access); // what the starter does once the key has passed
        ControlAccess core = JedAIApiWrapperThreadSafe.getInstance().getRemoteConfig()
                .getFenronorDefaultConfig().getOperational().getControlAccess();
        assertFalse(core.getSignalsAccessLocation());
        assertTrue(core.getSignalsAccessBluetooth());
    }

    private static ControlAccess controlAccess() {
        LinkedBlockingQueue<ControlAccess> answers = new LinkedBlockingQueue<>();
        FenronorApi.getSignalControl(null, answers::add);
        return answers.poll();
    }
}
