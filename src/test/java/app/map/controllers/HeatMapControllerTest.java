package app.map.controllers;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.gallevex.MainActivityV2;
import com.gallevex.SignedInDriver;
import com.gallevex.map.MapViewContainer;
import com.gallevex.utils.AppPreferences;
import com.mapbox.geojson.Feature;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer;

import annotation.MapViewImpl;
import app.account.ParkingMapFragment;
import app.session.GallevexData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The parking-chance overlay on the app's main map. A non-pro driver choosing a heat-map layer gets the zones
 * layer; past the pro check, the heat-map layer the map controller builds shows the parking-prediction backend's
 * streets around the map's centre on the app's own map, and is taken off again when the layer is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class HeatMapControllerTest {
    private static BackendServer backend;
    private static String vmName;

    @BeforeClass
    public static void startBackend() {
        vmName = System.setProperty("java.vm.name", "Dalvik"); // as on Android: Retrofit calls back on the main thread
        backend = SignedInDriver.startBackend();
    }

    @Before
    public void signIn() throws Exception {
        SignedInDriver.signUpWithCar();
    }

    @After
    public void closeScreen() {
        SignedInDriver.closeMain();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
        System.setProperty("java.vm.name", vmName);
    }

    @Test
    public void heatMapOfTheBackendIsDrawnOnTheMainMapAndTakenOff() throws Exception {
        MainActivityV2 main = SignedInDriver.startMain(new Intent());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        await(() -> map(main) != null && map(main).mapController instanceof ParkingMapController
                && ((ParkingMapController) map(main).mapController).mapLayer instanceof ZonesMapLayer);
        ParkingMapController parking = (ParkingMapController) map(main).mapController;

        MapLifecycle zones = parking.mapLayer;
        assertFalse(GallevexData.getGallevexUser().isGallevexProUser());
        parking.setLayerType(ParkingMapController.LAYER_FREE_PARKINGS); // not pro: back to the zones
        await(() -> parking.mapLayer != zones);
        assertTrue(parking.mapLayer instanceof ZonesMapLayer);
        assertEquals(ParkingMapController.LAYER_PARKING_ZONES, AppPreferences.getSelectedMapLayer(main));

        HeatMapController heat = new HeatMapController(main, parking.getMapContext()); // as past the pro check
        Location fix = new Location(LocationManager.GPS_PROVIDER); // Kraków's old town
        fix.setLatitude(50.0615);
        fix.setLongitude(19.9375);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Style style = ((MapViewImpl) ((MapViewContainer) map(main).getView().findViewById(R.id.map_view)).mapView)
                .mapView.getMapboxMap().getStyle();
        await(() -> style.styleSourceExists("HEATMAP"));
        GeoJsonSource streets = (GeoJsonSource) style.getStyleSource("HEATMAP");
        assertFalse(streets.getFeatures().isEmpty());
        for (Feature street : streets.getFeatures()) assertTrue(street.hasProperty("prob"));
        assertTrue(style.styleLayerExists(RenlazaHeatmapLayer.HEATMAP_LAYER1_ID));

        heat.onDestroy();
        for (String id : new String[] {RenlazaHeatmapLayer.HEATMAP_LAYER1_ID, RenlazaHeatmapLayer.HEATMAP_LAYER2_ID,
                RenlazaHeatmapLayer.HEATMAP_LAYER3_ID, RenlazaHeatmapLayer.HEATMAP_LAYER4_ID})
            assertFalse(id, style.styleLayerExists(id));
    }

    private static ParkingMapFragment map(MainActivityV2 activity) {
        return (ParkingMapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParkingMapFragment).findFirst().orElse(null);
    }
}
