package com.gallevex.service;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import backend.BackendServer;

import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.SignedInDriver;
import com.google.android.gms.location.LocationResult;

import app.session.GallevexData;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * B1: with a screen bound, BackgroundService reloads the cities (GET_CITIES_ONLY) once a fused
 * location fix lies more than 10 km from where they were last loaded, and not for a fix 8 km away.
 */
@RunWith(RobolectricTestRunner.class)
public class CitiesRefreshTest {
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void citiesReloadOnlyAfterMovingMoreThan10Km() throws Exception {
        BackgroundService service = SignedInDriver.bindableBackgroundService();
        GallevexData.setCities(new ArrayList<>());
        Location loaded = deliver(service, 50.0614, 19.9366); // far from the sign-up's 0,0: loads
        await(() -> !GallevexData.getCities().isEmpty());

        GallevexData.setCities(new ArrayList<>());
        deliver(service, 50.0614 + 0.072, 19.9366); // 8 km north
        assertEquals(0, GallevexServices.getCitiesLocation().distanceTo(loaded), 0); // not reloaded

        deliver(service, 50.0614 + 0.108, 19.9366); // 12 km north
        await(() -> !GallevexData.getCities().isEmpty());
        service.onDestroy();
    }

    /** A fix as the fused provider sends it: the location request's PendingIntent with the result. */
    private Location deliver(BackgroundService service, double lat, double lng) throws Exception {
        Location fix = new Location("fused");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        service.getLocationHelper().createPendingIntent().send(app, 0, new Intent()
                .putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(fix))));
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        return fix;
    }
}
