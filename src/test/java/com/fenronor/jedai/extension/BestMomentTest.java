package com.fenronor.jedai.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.PowerManager;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A14: a push notification the app hands to DeepMs is held back and given to the app's best-moment handler at the
 * scheduler's next check while the screen is on (not while it is off), once only.
 */
@RunWith(RobolectricTestRunner.class)
public class BestMomentTest {
    @Test
    public void heldNotificationIsReleasedWhenTheScreenIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        JedAI.getInstance().start(); // what the starter does once the key has passed, then:
        DeepMs.start(app);
        DeepMs.getPreferences(app).edit().putInt("best_moment_start_hour", 0).putInt("best_moment_end_hour", 24).commit();
        List<Map<String, String>> shown = new ArrayList<>();
        DeepMs.setBestMomentCallback((BestMomentInterface) shown::add);
        assertTrue(DeepMs.setBestMomentNotificationData(Collections.singletonMap("title", "Parking ends soon")));
        NotificationScheduler.start(app); // as startDeepMs does
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(0, shown.size());

        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertEquals(Collections.singletonList(Collections.singletonMap("title", "Parking ends soon")), shown);
        NotificationScheduler.stop();
    }
}
