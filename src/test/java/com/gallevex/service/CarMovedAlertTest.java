package com.gallevex.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.gallevex.SignedInDriver;
import com.gallevex.utils.AppPreferences;
import com.google.android.gms.location.LocationResult;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * B1: while a parking is active, BackgroundService watches the fused location fixes; walking away
 * from the car raises no alert, driving off (average speed over 30 km/h) shows the "I moved" alert.
 */
@RunWith(RobolectricTestRunner.class)
public class CarMovedAlertTest {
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        AppPreferences.setIMovedEnabled(true, app); // the "I moved" alerts switch
    }

    @Test
    public void drivingOffWhileParkedShowsTheSpeedAlert() throws Exception {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        SignedInDriver.park(101, 0);
        SignedInDriver.await(service::hasRunningSession);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        deliver(service, 50.0614, 1.4f); // walking away from the car
        assertNull(shadowOf(notifications).getNotification(1026));

        for (int i = 1; i <= 3; i++) deliver(service, 50.0614 + i * 0.001, 15f); // driving at 54 km/h
        Notification alert = shadowOf(notifications).getNotification(1026);
        assertNotNull(alert);
        String title = alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
        assertTrue(title, title.contains(app.getString(R.string.notifications_speed).toLowerCase()));
        service.onDestroy();
    }

    /** A fix as the fused provider sends it (the location request's PendingIntent with the result), then the service's detection thread runs. */
    private void deliver(BackgroundService service, double lat, float speed) throws Exception {
        Location fix = new Location("fused");
        fix.setLatitude(lat);
        fix.setLongitude(19.9366);
        fix.setAccuracy(5);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        service.getLocationHelper().createPendingIntent().send(app, 0, new Intent()
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(fix))));
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        shadowOf(service.getLooper()).idle();
        ShadowLooper.idleMainLooper();
    }
}
