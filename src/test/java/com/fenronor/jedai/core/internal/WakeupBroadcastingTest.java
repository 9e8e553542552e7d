package com.fenronor.jedai.core.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.SystemClock;

import androidx.startup.InitializationProvider;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.core.api.JedAIApiWrapperThreadSafe;
import com.fenronor.jedai.core.service.broadcast.FusedWakeupBroadcastReceiver;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * B1 wake-up: with broadcasting on, the SDK's wake-up (what FusedWakeupBroadcastReceiver reschedules after each
 * wake-up) is an alarm to that receiver the configured interval ahead; with broadcasting off none is pending.
 * (The receiver's own path to these calls reads its intent action and preferences under hidden names, so the test
 * makes its two calls.)
 */
@RunWith(RobolectricTestRunner.class)
public class WakeupBroadcastingTest {
    @Test
    public void wakeupFollowsBroadcastingConfig() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        JedAI.getInstance().start(); // what the starter does once the key has passed
        JedAIApiWrapperThreadSafe api = JedAIApiWrapperThreadSafe.getInstance();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

        api.setBroadcastingConfig(300, 102, true);
        shadowOf(api.getJedAIHandler().getLooper()).idle(); // the call runs on the SDK's thread
        api.getWakeupScheduler().getTimerHandle().reschedule();
        List<ShadowAlarmManager.ScheduledAlarm> wakeups = wakeups(alarms);
        assertEquals(1, wakeups.size());
        assertEquals(SystemClock.elapsedRealtime() + 300_000, wakeups.get(0).getTriggerAtMs());

        api.setBroadcastingConfig(300, 102, false);
        shadowOf(api.getJedAIHandler().getLooper()).idle();
        api.getWakeupScheduler().getTimerHandle().reschedule();
        assertTrue(wakeups(alarms).isEmpty());
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> wakeups(ShadowAlarmManager alarms) {
        return alarms.getScheduledAlarms().stream().filter(a -> a.operation != null && FusedWakeupBroadcastReceiver.class
                .getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .collect(Collectors.toList());
    }
}
