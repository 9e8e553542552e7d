package com.belnenor.pangousa.reminder;

import static com.gallevex.SignedInDriver.CAR;
import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.BackendServer;

import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.SignedInDriver;
import com.gallevex.model.user.CarStatus;

import app.session.GallevexData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * B2: a pre-paid parking sets the reminder alarm 'reminder_before_duration' (10) minutes before its
 * end; the alarm's receiver starts PretimeReminderService, which (no screen in front) signs in,
 * finds the car still parked and posts the reminder; stopping the parking cancels the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingReminderTest {
    private static BackendServer backend;

    @Before
    public void signIn() throws Exception {
        SignedInDriver.signUpWithCar(); // vehicle added with the reminder service on
    }

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend(); // before the app reads its base URL
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
    }

    @Test
    public void remindsBeforeThePaidTimeEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CarStatus car = SignedInDriver.park(103, 30);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no reminder alarm", alarm);
        assertEquals(car.getParkingEndTime() - 10 * 60_000L, alarm.getTriggerAtMs());

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new PretimeReminderReceiver().onReceive(app, fired);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PretimeReminderService.class.getName(), start.getComponent().getClassName());
        assertEquals(CAR, start.getData().getLastPathSegment());

        PretimeReminderService service = Robolectric.buildService(PretimeReminderService.class, start).create().get();
        service.onHandleIntent(start);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> {
            Notification n = shadowOf(notifications).getNotification(1);
            return n != null && n.contentIntent != null;
        });
        Notification reminder = shadowOf(notifications).getNotification(1);
        assertNotNull("no channel " + reminder.getChannelId(), notifications.getNotificationChannel(reminder.getChannelId()));
        assertEquals(app.getString(com.belnenor.pangousa.R.string.get_priority_parking_owner_reminder),
                shadowOf(reminder).getContentText().toString());
        assertEquals(start.getData(), shadowOf(reminder.contentIntent).getSavedIntent().getData());

        GallevexData.putVehicle((CarStatus) SignedInDriver.call(l -> GallevexServices.stopParking(CAR, l)).get(0));
        assertNull("alarm kept after stopping", alarms.peekNextScheduledAlarm());
    }
}
