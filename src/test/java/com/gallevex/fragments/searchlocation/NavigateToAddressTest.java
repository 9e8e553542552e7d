package com.gallevex.fragments.searchlocation;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.gallevex.MainActivityV2;
import com.gallevex.NavigationActivity;
import com.gallevex.SignedInDriver;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentUtilsKt;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import app.account.ParkingMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/**
 * J09: signed in, the search screen geocodes a typed address, and choosing it opens NavigationActivity
 * for that destination; fed locations advance the route's progress and reaching the end shows arrival.
 * An emptied address is refused: the navigate control is off until an address is chosen again. "Park near me"
 * navigates around the driver's own position, also when the app has none to send yet. (The route driven here is
 * the navigation engine's; the SDK's parking route waits for a first position from Play services' fused location,
 * which Robolectric lacks: TripProgressHandlerTest drives that route.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NavigateToAddressTest.KrakowGeocoder.class)
public class NavigateToAddressTest {
    private static final double FROM_LAT = 50.0700, FROM_LNG = 19.9250, TO_LAT = 50.0625, TO_LNG = 19.9395;
    private static BackendServer backend;
    private static String vmName;

    /** Stand-in for the device's geocoding service (not reachable here): knows one street in Kraków. */
    @Implements(Geocoder.class)
    public static class KrakowGeocoder {
        @Implementation
        protected void getFromLocationName(String name, int max, double lowLat, double lowLng, double highLat,
                                           double highLng, Geocoder.GeocodeListener listener) {
            List<Address> found = new ArrayList<>();
            if (!name.isEmpty() && "floriańska".startsWith(name.toLowerCase(Locale.ROOT))) {
                Address a = new Address(Locale.getDefault());
                a.setAddressLine(0, "Floriańska 10, Kraków");
                a.setLatitude(TO_LAT);
                a.setLongitude(TO_LNG);
                found.add(a);
            }
            listener.onGeocode(found);
        }
    }

    @BeforeClass
    public static void startBackend() {
        // As on Android: Retrofit then calls back on the main thread.
        vmName = System.setProperty("java.vm.name", "Dalvik");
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
    public void chosenAddressIsNavigatedToArrival() throws Exception {
        MainActivityV2 main = SignedInDriver.startMain(new Intent());
        View screen = openSearch(main);
        chooseAddress(screen);
        tap(screen.findViewById(R.id.searchLocContainer));
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NavigationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TO_LAT + "," + TO_LNG, started.getStringExtra("DESTINATION"));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<NavigationActivity> navigationScreen =
                Robolectric.buildActivity(NavigationActivity.class, started).setup();
        NavigationActivity navigation = navigationScreen.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the map loads its style, then the trip session starts
        List<Float> traveled = new ArrayList<>();
        navigation.viewModel.getRouteProgress().observeForever(p -> traveled.add(p.getFractionTraveled()));
        LocationManager locations = (LocationManager) navigation.getSystemService(Context.LOCATION_SERVICE);
        for (int i = 0; i <= 5; i++) { // a drive from the north-west to the address, one fix every 2 s
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(FROM_LAT + (TO_LAT - FROM_LAT) * i / 5);
            fix.setLongitude(FROM_LNG + (TO_LNG - FROM_LNG) * i / 5);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis() + i * 2000L);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(fix);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // the first fix is the route's start; each later one is a fifth further along it
        assertEquals(5, traveled.size());
        for (int i = 0; i < 5; i++) assertEquals((i + 1) / 5f, traveled.get(i), 0.01f);
        assertTrue(navigation.findViewById(com.renlaza.sdk.android.navigation.R.id.destinationPopup).isShown());
        navigationScreen.pause().stop().destroy();
    }

    @Test
    public void emptiedAddressIsRefused() throws Exception {
        MainActivityV2 main = SignedInDriver.startMain(new Intent());
        View screen = openSearch(main);
        View go = screen.findViewById(R.id.searchLocContainer);
        assertFalse(go.isEnabled()); // nothing chosen yet
        chooseAddress(screen);
        assertTrue(go.isEnabled());

        ((SearchLocationView) screen.findViewById(R.id.searchLocView)).setText("");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the search runs once typing has settled
        assertFalse(go.isEnabled());
        tap(go);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void parkNearMeFollowsTheDriverBeforeAPositionIsKnown() throws Exception {
        MainActivityV2 main = SignedInDriver.startMain(new Intent());
        tap(openSearch(main).findViewById(R.id.btnPark));
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertTrue(started.getBooleanExtra(RenlazaOptions.NAVIGATE_TO_DESTINATION, false));
        assertFalse(started.hasExtra(RenlazaOptions.DESTINATION)); // the app has no position yet

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<NavigationActivity> navigationScreen =
                Robolectric.buildActivity(NavigationActivity.class, started).setup();
        NavigationActivity navigation = navigationScreen.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(FROM_LAT);
        fix.setLongitude(FROM_LNG);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) navigation.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        MapView map = navigation.findViewById(com.renlaza.sdk.android.navigation.R.id.renlazaNavigationView);
        assertEquals(Point.fromLngLat(FROM_LNG, FROM_LAT), LocationComponentUtilsKt.getLocation(map).getPuckLocation());
        assertFalse(navigation.isFinishing());
        navigationScreen.pause().stop().destroy();
    }

    /** The main map's find-parking flow ends by showing the search screen. */
    private static View openSearch(MainActivityV2 main) throws InterruptedException {
        await(() -> map(main) != null && map(main).locationSearchHolder != null);
        map(main).locationSearchHolder.show();
        await(() -> main.getFragmentChanger().getCurrentFragment() instanceof SearchLocationFragment);
        while (shadowOf(main).getNextStartedActivity() != null) { } // the start-up location permission request
        return main.getFragmentChanger().getCurrentFragment().getView();
    }

    /** Types the start of the street and picks the first suggestion of the drop-down. */
    private static void chooseAddress(View screen) throws InterruptedException {
        SearchLocationView search = screen.findViewById(R.id.searchLocView);
        search.setText("Floria");
        await(search::isPopupShowing);
        search.setListSelection(0);
        search.performCompletion();
        assertEquals("Floriańska 10, Kraków", search.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    private static ParkingMapFragment map(MainActivityV2 activity) {
        return (ParkingMapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParkingMapFragment).findFirst().orElse(null);
    }
}
