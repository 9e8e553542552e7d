package com.renlaza.sdk.android.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;

import backend.RenlazaServer;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.ScreenCoordinate;
import com.mapbox.maps.Style;
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource;
import com.renlaza.sdk.android.navigation.model.AccurateLocationModel;
import com.renlaza.sdk.android.navigation.model.LayerType;
import com.renlaza.sdk.android.navigation.model.RenlazaHeatmapLayer;
import com.renlaza.sdk.android.navigation.model.RestrictionsLayer;
import com.renlaza.sdk.android.navigation.util.RenlazaLayerRules;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;
import com.renlaza.sdk.android.navigation.util.ui.StyleChooser;

import java.util.ArrayList;
import java.util.List;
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

    @Test
    public void navigationKeepsTheCustomUserId() {
        ParkingChanceActivity activity = startScreen(new Intent().putExtra(RenlazaOptions.CUSTOM_USER_ID, "driver-7"));
        simulateFix(activity, System.currentTimeMillis());

        activity.findViewById(R.id.menuButton).performClick();

        assertEquals("driver-7", shadowOf(activity).getNextStartedActivity().getStringExtra(RenlazaOptions.CUSTOM_USER_ID));
    }

    @Test
    public void aFinishedNavigationIsPassedOnToTheCaller() {
        ParkingChanceActivity activity = startScreen(new Intent());
        simulateFix(activity, System.currentTimeMillis());
        activity.findViewById(R.id.menuButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        RenlazaNavigationFragmentActivity navigation =
                Robolectric.buildActivity(RenlazaNavigationFragmentActivity.class, started).setup().get();

        // the navigation ends parked: its fragment reports RESULT_OK through the shared view model
        new ViewModelProvider(navigation).get(RenlazaNavigationViewModel.class).getOnSetNavigationResult()
                .invoke(Activity.RESULT_OK, new Intent().putExtra("IS_PAUSED", false).putExtra("PARKED_SUCCESSFULLY_KEY", true));
        shadowOf(activity).receiveResult(started, shadowOf(navigation).getResultCode(), shadowOf(navigation).getResultIntent());

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("PARKED_SUCCESSFULLY_KEY", false));
    }

    @Test
    public void leavingTheNavigationTracksTheUserAgain() {
        ParkingChanceActivity activity = startScreen(new Intent());
        AccurateLocationModel locationModel = new ViewModelProvider(activity).get(AccurateLocationModel.class);
        simulateFix(activity, System.currentTimeMillis());
        activity.findViewById(R.id.menuButton).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;

        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null); // the driver backs out of it
        simulateFix(activity, System.currentTimeMillis());
        assertTrue(locationModel.inReadyState());
    }

    @Test
    public void aTappedRestrictionIsHighlighted() {
        ParkingChanceActivity activity = startScreen(new Intent());
        simulateFix(activity, System.currentTimeMillis());
        MapView map = activity.findViewById(R.id.mapView);
        Feature street = Feature.fromGeometry(LineString.fromLngLats(List.of(
                Point.fromLngLat(19.9370, 50.0615), Point.fromLngLat(19.9380, 50.0615))));
        street.addBooleanProperty("timeRestricted", false);
        street.addNumberProperty("day", 0);
        RestrictionsLayer restrictions = new RestrictionsLayer();
        restrictions.setValue(FeatureCollection.fromFeature(street));
        restrictions.displayOnMap(map.getMapboxMap());

        ScreenCoordinate at = map.getMapboxMap().pixelForCoordinate(Point.fromLngLat(19.9375, 50.0615));
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) at.getX(), (float) at.getY(), 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, (float) at.getX(), (float) at.getY(), 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(activity.findViewById(R.id.restriction_slider).isShown());
        assertTrue(map.getMapboxMap().getStyle().styleLayerExists("restriction-highlight-layer"));
    }

    @Test
    public void garagesAreSearchedWithinTheGivenRadius() throws Exception {
        RenlazaServer server = RenlazaServer.start(0);
        try {
            ParkingChanceActivity activity = startScreen(new Intent()
                    .putExtra(RenlazaOptions.RENLAZA_URL, server.baseUrl())
                    .putExtra(RenlazaOptions.GARAGE_RADIUS, 300)
                    .putExtra(RenlazaLayerRules.ENABLED_LAYERS, new ArrayList<>(List.of(LayerType.GARAGES))));
            Location fix = new Location(LocationManager.GPS_PROVIDER); // at Garage Basztowa, 420 m from Garage Galeria
            fix.setLatitude(50.0660);
            fix.setLongitude(19.9400);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            Style style = ((MapView) activity.findViewById(R.id.mapView)).getMapboxMap().getStyle();
            for (int i = 0; i < 500 && !style.styleSourceExists("GARAGES"); i++) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            }

            assertEquals(1, ((GeoJsonSource) style.getStyleSource("GARAGES")).getFeatures().size());
        } finally {
            server.stop();
        }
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
