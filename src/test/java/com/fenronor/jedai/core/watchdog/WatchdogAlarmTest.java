package com.fenronor.jedai.core.watchdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenronor.jedai.core.api.JedAI;
import com.fenronor.jedai.fenronor_api.SdkPastKeyCheck;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * D5: while the SDK runs, the watchdog alarm is set; when it goes off (AlarmReceiver) the next one is set, and once
 * the SDK is stopped the alarm is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchdogAlarmTest {
    @Test
    public void watchdogAlarmRepeatsWhileTheSdkRuns() throws Exception {
        SdkPastKeyCheck.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        ShadowAlarmManager.ScheduledAlarm first = awaitAlarm(alarms, 0);
        Intent fired = shadowOf(first.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        ShadowSystemClock.advanceBy(Duration.ofMillis(first.getTriggerAtMs() - SystemClock.elapsedRealtime()));
        new AlarmReceiver().onReceive(app, fired); // the alarm goes off

        ShadowAlarmManager.ScheduledAlarm next = awaitAlarm(alarms, first.getTriggerAtMs());
        assertTrue(next.getTriggerAtMs() >= first.getTriggerAtMs() + AlarmManager.INTERVAL_FIFTEEN_MINUTES);

        JedAI.getInstance().stop(false);
        for (int i = 0; i < 100 && alarms.getNextScheduledAlarm() != null; i++) Thread.sleep(50);
        assertNull(alarms.getNextScheduledAlarm());
    }

    /** The alarm set on the JedAI thread, once it is set for later than the given time. */
    private static ShadowAlarmManager.ScheduledAlarm awaitAlarm(ShadowAlarmManager alarms, long after) throws InterruptedException {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        for (int i = 0; i < 100 && (alarm == null || alarm.getTriggerAtMs() <= after); i++) {
            Thread.sleep(50);
            alarm = alarms.getNextScheduledAlarm();
        }
        assertNotNull(alarm);
        return alarm;
    }
}
