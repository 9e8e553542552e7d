package com.fenronor.jedai.fenronor_api.fenronor_initializer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.ui.JedaiUI;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A1: androidx.startup's provider, started as Android starts it, runs FenronorInitializer; with no API key the start
 * sets JedAI up and stops at the key check. (Nothing behind the check can be reached without a key.)
 */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    @Test
    public void startWithoutApiKeyStopsAtTheKeyCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<LogRecord> errors = new CopyOnWriteArrayList<>();
        Logger log = Logger.getLogger("com.fenronor.jedai.fenronor_api.sdk_wrapper.JedaiSdkStarterImpl");
        Handler handler = new Handler() {
            @Override public void publish(LogRecord r) { if (r.getLevel() == Level.SEVERE) errors.add(r); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        log.addHandler(handler);
        try {
            Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        } finally {
            log.removeHandler(handler);
        }
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(FenronorInitializer.class));
        assertNotNull(JedAI.getInstance());
        assertNull(JedAI.getApiKey());
        assertTrue(errors.toString(), errors.stream().anyMatch(r -> r.getMessage().contains("API Key invalid")));
        try { // the notification UI, set up behind the check, was not set up
            JedaiUI.setCampaignTriggerActionHandler((action, userObject) -> { });
            fail("JedaiUI was set up without an API key");
        } catch (Exception expected) {
        }
    }
}
