package com.fenronor.jedai.extension;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * B11 notifications: each pulse's device-state step records the app's notifications that were closed since the
 * last pulse (notifications_data); the daily work counts them and their average open time among the microsegments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationStatsTest {
    @Test
    public void closedNotificationsAreCountedWithTheirOpenTime() {
        Application app = RuntimeEnvironment.getApplication();
        LocalDatabase.getInstance(app).deleteDatabase(app); // DeepMs keeps one database per process: start afresh
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        // Robolectric stamps a notification with its own clock, while the SDK reads the wall clock as on a device:
        // set Robolectric's clock to one minute before now.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - 60_000 - ShadowSystem.currentTimeMillis()));
        nm.notify(1, new Notification.Builder(app, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        DeviceStateCollector.collect(app);
        DeviceStateCollector.collect(app); // still open: nothing recorded
        nm.cancel(1);
        DeviceStateCollector.collect(app);

        DeepMs.updateSelfNotificationStats(app);

        assertEquals(1, latest(app, MsList.MsEntry.SelfNotificationsLast7Days));
        assertEquals(60, latest(app, MsList.MsEntry.SelfNotificationsDuration), 1);
        assertEquals(1, latest(app, MsList.MsEntry.SelfNotificationsLastDay));
    }

    private static long latest(Application app, MsList.MsEntry entry) {
        try (Cursor c = LocalDatabase.getInstance(app).rawQuery(
                "SELECT IntegerValue FROM stats_data WHERE Name = ? ORDER BY rowid DESC", entry.Name())) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }
}
