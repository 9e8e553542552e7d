package com.gallevex;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.BackendServer;

import com.belnenor.pangousa.model.LocationUpdate;
import com.belnenor.pangousa.model.UpdateLocationReply;
import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.utils.GallevexServices;

import app.account.ParkingMapFragment;
import app.map.controllers.ParkingMapController;
import app.map.controllers.ZonesMapLayer;
import app.session.GallevexData;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Signed in, the main screen opens on the parking map, loads the account summary, and the zones
 * layer draws the zones of the location reply (a point in zone A, Kraków's old town).
 */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {
    private static BackendServer backend;

    @Before
    public void signIn() throws Exception {
        SignedInDriver.signUpWithCar();
    }

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend(); // before the app reads its base URL
    }

    @After
    public void closeScreen() {
        SignedInDriver.closeMain();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
    }

    @Test
    public void mapShowsTheZonesOfTheLocationReply() throws Exception {
        MainActivityV2 activity = SignedInDriver.startMain(new Intent());
        await(() -> map(activity) != null && map(activity).mapController instanceof ParkingMapController
                && ((ParkingMapController) map(activity).mapController).mapLayer instanceof ZonesMapLayer);
        await(() -> GallevexData.accountSummary != null);

        UpdateLocationReply reply = (UpdateLocationReply) SignedInDriver.call(l -> GallevexServices.locationUpdate(
                List.of(new LocationUpdate(50.0614, 19.9366)), l)).get(0);
        map(activity).updateLocationListener.onUpdateLocationReply(reply);
        List<Zone> shown = ((ZonesMapLayer) ((ParkingMapController) map(activity).mapController).mapLayer).zonesLayer.zones;
        assertNotNull(shown);
        assertEquals(1, shown.size());
        assertEquals(101, shown.get(0).code);
        assertTrue(shown.get(0).hasPolygons());
    }

    private static ParkingMapFragment map(MainActivityV2 activity) {
        return (ParkingMapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParkingMapFragment).findFirst().orElse(null);
    }
}
