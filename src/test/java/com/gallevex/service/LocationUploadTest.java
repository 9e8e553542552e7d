package com.gallevex.service;

import static com.gallevex.SignedInDriver.CAR;
import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.location.Location;

import backend.BackendServer;

import com.belnenor.pangousa.model.UpdateLocationReply;
import com.gallevex.SignedInDriver;

import app.session.GallevexData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * B1: when the driver dismisses the car-moved alert, BackgroundService uploads the event's location
 * (POST_UPDATE_LOCATION); the reply, with the zones at that point, reaches the bound screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUploadTest {
    private static BackendServer backend;

    @Before
    public void signIn() throws Exception {
        SignedInDriver.signUpWithCar();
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
    public void uploadsTheLocationOfADismissedAlert() throws Exception {
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        BackgroundService.LocalBinder binder = (BackgroundService.LocalBinder) service.onBind(new Intent(service, BackgroundService.class));
        Location at = new Location("gps");
        at.setLatitude(50.0510); // zone B, Kazimierz
        at.setLongitude(19.9450);
        MovingEvent moved = new MovingEvent(MovingEvent.Type.DISTANCE, System.currentTimeMillis(), at, GallevexData.getCarByName(CAR));
        service.onStartCommand(new Intent("moving_alert_ignored").putExtra("moving_event", moved), 0, 1);

        await(() -> binder.getUpdateLocationReply() != null);
        UpdateLocationReply reply = binder.getUpdateLocationReply();
        assertEquals(1, reply.getZones().size());
        assertEquals(102, reply.getZones().get(0).code);
        service.onDestroy();
    }
}
