package com.belnenor.pangousa.app.analytics;

import static app.testsupport.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.events.TrackEvent;
import app.testsupport.SignedInApp;

import backend.BackendServer;
import backend.RecordingServer;

import com.bravemex.core.EventType;
import com.bravemex.core.SDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lr.Shared;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * B5: from the app's start, the login's opening, its code screen and the sign-in are logged through AnalyticsTracker into
 * the recorder's batches on disk, and a flush uploads them to the recording service's stand-in, which holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private static BackendServer backend;
    private static RecordingServer recording;

    @BeforeClass
    public static void startServers() {
        backend = SignedInApp.startBackend();
        recording = RecordingServer.start(0);
        System.setProperty(SDK.SERVER_URL_PROPERTY, recording.baseUrl()); // before the app starts the recorder
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty(SDK.SERVER_URL_PROPERTY);
        recording.stop();
        SignedInApp.stopBackend(backend);
    }

    @Test
    public void screensAndSignInAreRecordedOnDiskAndUploadedByAFlush() throws Exception {
        SignedInApp.signInAndOpenMain("600170001");
        File sessions = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bravemex/sessions");
        assertTrue(bytesIn(sessions) > 0);
        List<File> recorded = List.of(sessions.listFiles(f -> !f.getName().endsWith(".metadata") && f.length() > 0));

        SDK.flush();
        await(() -> !recording.batches().isEmpty());
        List<String> names = new ArrayList<>();
        List<Shared.Identify> identities = new ArrayList<>();
        for (RecordingServer.Batch batch : recording.batches()) {
            for (Shared.Event e : batch.events()) {
                if (e.getType() == EventType.CustomEvent.number) {
                    names.add(TrackEvent.newBuilder().mergeFrom(e.getData()).build().getEventName());
                } else if (e.getType() == EventType.Identify.number) {
                    identities.add(Shared.Identify.newBuilder().mergeFrom(e.getData()).build());
                }
            }
        }
        // GeneralAnalytics sends each of these to MixpanelHelper and AppsFlyerHelper before AnalyticsTracker, and
        // "signup_phone" follows GoogleAnalyticsManager.track: a tracker failing on the way would cut the chain.
        assertTrue(names.toString(), names.containsAll(List.of("app_open", "signup_phone", "view_signup_code_page")));
        Shared.Identify user = identities.get(identities.size() - 1);
        assertTrue(user.getUserID(), user.getUserID().endsWith("600170001"));
        assertEquals("Private", user.getTraitsMap().get("account_type"));
        await(() -> recorded.stream().allMatch(f -> f.length() == 0)); // uploaded batches are purged
    }

    private static long bytesIn(File folder) {
        long total = 0;
        for (File f : folder.listFiles()) {
            if (!f.getName().endsWith(".metadata")) total += f.length();
        }
        return total;
    }
}
