package com.renlaza.sdk.android.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import androidx.lifecycle.ViewModelProvider;

import backend.RenlazaServer;

import com.mapbox.geojson.Feature;
import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.model.AccurateLocationModel;
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.ui.StyleChooser;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The stand-alone parking-chance screen: once the user's position is known it loads the heat map around it
 * from the parking-prediction backend and draws it on the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // SDK screen: no need for the app's own start-up
public class ParkingChanceActivityTest {
    @Test
    public void showsTheHeatmapAroundTheUser() throws Exception {
        // As on Android: Retrofit then calls back on the main thread.
        String vmName = System.setProperty("java.vm.name", "Dalvik");
        RenlazaServer server = RenlazaServer.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            Intent intent = new Intent(app, ParkingChanceActivity.class)
                    .putExtra(RenlazaOptions.RENLAZA_URL, server.baseUrl())
                    .putExtra(RenlazaOptions.DAY_STYLE, StyleChooser.RENLAZA_STYLE);
            ParkingChanceActivity activity = Robolectric.buildActivity(ParkingChanceActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

            Location fix = new Location(LocationManager.GPS_PROVIDER); // Kraków's old town
            fix.setLatitude(50.0615);
            fix.setLongitude(19.9375);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            Style style = ((MapView) activity.findViewById(R.id.mapView)).getMapboxMap().getStyle();
            for (int i = 0; i < 500 && !style.styleSourceExists("HEATMAP"); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }

            GeoJsonSource heatmap = (GeoJsonSource) style.getStyleSource("HEATMAP");
            assertFalse(heatmap.getFeatures().isEmpty());
            for (Feature street : heatmap.getFeatures()) assertTrue(street.hasProperty("prob"));
            assertTrue(style.styleLayerExists(RenlazaHeatmapLayer.HEATMAP_LAYER1_ID));
            assertFalse(activity.findViewById(R.id.loader).isShown());
        } finally {
            server.stop();
            System.setProperty("java.vm.name", vmName);
        }
    }

    private String vmNameBefore;

    @Before
    public void retrofitCallsBackOnTheMainThread() { // as on Android; Retrofit keeps its first choice for the JVM
        vmNameBefore = System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void restoreVmName() {
        System.setProperty("java.vm.name", vmNameBefore);
    }

    @Test
    public void aStaleFirstFixWaitsForAFreshOne() {
        ParkingChanceActivity activity = startScreen(new Intent());
        AccurateLocationModel locationModel = new ViewModelProvider(activity).get(AccurateLocationModel.class);

        simulateFix(activity, System.currentTimeMillis() - 600_000); // ten minutes old
        assertFalse(locationModel.inReadyState());

        simulateFix(activity, System.currentTimeMillis());
        assertTrue(locationModel.inReadyState());
    }

    @Test
    public void navigationKeepsTheProbabilityRange() {
        ParkingChanceActivity activity = startScreen(new Intent().putExtra(RenlazaOptions.MAX_PROB, 0.6f));
        simulateFix(activity, System.currentTimeMillis());

        activity.findViewById(R.id.menuButton).performClick();

        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(RenlazaNavigationFragmentActivity.class.getName(), navigation.getComponent().getClassName());
        assertEquals(0.6f, navigation.getFloatExtra(RenlazaOptions.MAX_PROB, RenlazaOptions.MAX_PROB_DEFAULT), 0);
    }

    private static ParkingChanceActivity startScreen(Intent extras) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, ParkingChanceActivity.class)
                .putExtra(RenlazaOptions.RENLAZA_URL, "http://127.0.0.1:1/api") // no backend needed here
                .putExtra(RenlazaOptions.DAY_STYLE, StyleChooser.RENLAZA_STYLE)
                .putExtras(extras);
        return Robolectric.buildActivity(ParkingChanceActivity.class, intent).setup().get();
    }

    private static void simulateFix(ParkingChanceActivity activity, long time) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.0615);
        fix.setLongitude(19.9375);
        fix.setAccuracy(10);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
