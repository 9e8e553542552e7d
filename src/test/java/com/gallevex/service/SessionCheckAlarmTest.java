package com.gallevex.service;

import static com.gallevex.SignedInDriver.CAR;
import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import backend.BackendServer;

import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.SignedInDriver;

import app.session.GallevexData;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/**
 * B1: a pre-paid parking sets the session-check alarm for its end; when the alarm fires after the
 * parking has ended on the server (stopped from elsewhere), BackgroundService fetches the parking
 * (GET_PARKING), the car is no longer parked and the session with its foreground notification ends.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionCheckAlarmTest {
    private static BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend(); // before the app reads its base URL
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
    }

    @Before
    public void signIn() throws Exception {
        SignedInDriver.signUpWithCar();
    }

    @Test
    public void alarmAtTheEndRefreshesTheEndedParking() throws Exception {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        long parkedAt = SystemClock.elapsedRealtime();
        SignedInDriver.park(103, 15); // zone C: time bought in advance
        await(service::hasRunningSession);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        await(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm check = alarms.peekNextScheduledAlarm();
        long in = check.getTriggerAtMs() - parkedAt; // at the end of the 15 minutes bought
        assertTrue(String.valueOf(in), in > TimeUnit.MINUTES.toMillis(14) && in < TimeUnit.MINUTES.toMillis(16));

        SignedInDriver.call(l -> GallevexServices.stopParking(CAR, l)); // stopped elsewhere: the app is not told
        ShadowLooper.idleMainLooper(16, TimeUnit.MINUTES);
        alarms.fireAlarm(check);
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);

        await(() -> !GallevexData.getCarByName(CAR).parked);
        await(() -> !service.hasRunningSession());
        await(() -> shadowOf(service).isForegroundStopped()); // the notification goes with the last session
        service.onDestroy();
    }
}
