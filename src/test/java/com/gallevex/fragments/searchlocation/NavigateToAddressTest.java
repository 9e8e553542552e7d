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
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.gallevex.MainActivityV2;
import com.gallevex.NavigationActivity;
import com.gallevex.SignedInDriver;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsApi;
import com.mapbox.api.directions.v5.models.DirectionsResponse;
import com.mapbox.api.directions.v5.models.DirectionsWaypoint;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.locationcomponent.LocationComponentUtilsKt;
import com.renlaza.sdk.android.navigation.model.NavigationModel;
import com.renlaza.sdk.android.navigation.model.VariableState;
import com.renlaza.sdk.android.navigation.util.RenlazaOptions;

import app.account.ParkingMapFragment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * Signed in, the search screen geocodes a typed address, and choosing it opens NavigationActivity
 * for that destination; from the first fix (Play services' fused location) the SDK gets its parking route from
 * its server, and fed locations advance the progress to that route's end; a second trip, routed from where the
 * first ended, holds its progress at its route's end when a fix lies past it. An emptied address is refused: the
 * navigate control is off until an address is chosen again. "Park near me" navigates around the driver's own
 * position, also when the app has none to send yet.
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

    /**
     * Stand-in for the device's Google Play services location service (not installed here): a location client
     * binds and connects at once, the settings check reads the device's location providers, and fused locations
     * are the device's GPS fixes, given on the requesting thread's looper.
     */
    @Implements(LocationServices.class)
    public static class PlayServicesLocation {
        @Implementation
        protected static void __staticInitializer__() {
            Shadow.directInitialize(LocationServices.class);
            ReflectionHelpers.setStaticField(LocationServices.class, "API", new Api<>("LocationServices.API",
                    new Api.AbstractClientBuilder<Service, Api.ApiOptions.NoOptions>() {
                        @Override
                        public Service buildClient(Context context, Looper looper, ClientSettings settings,
                                Api.ApiOptions.NoOptions none, GoogleApiClient.ConnectionCallbacks connected,
                                GoogleApiClient.OnConnectionFailedListener failed) {
                            return new Service(context, looper, settings, connected);
                        }
                    }, new Api.ClientKey<>()));
            ReflectionHelpers.setStaticField(LocationServices.class, "SettingsApi", (SettingsApi) (client, request) -> {
                LocationManager device = device();
                boolean gps = device.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = device.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                List<String> present = device.getAllProviders();
                Status status = gps || network ? Status.RESULT_SUCCESS
                        : new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE);
                return PendingResults.immediatePendingResult(new LocationSettingsResult(status, new LocationSettingsStates(
                        gps, network, false, present.contains(LocationManager.GPS_PROVIDER),
                        present.contains(LocationManager.NETWORK_PROVIDER), false)), client);
            });
            Map<Object, android.location.LocationListener> listening = new HashMap<>();
            ReflectionHelpers.setStaticField(LocationServices.class, "FusedLocationApi", Proxy.newProxyInstance(
                    FusedLocationProviderApi.class.getClassLoader(), new Class<?>[] {FusedLocationProviderApi.class},
                    (api, call, args) -> { // the calls the app makes (with a LocationListener)
                        Status done = Status.RESULT_SUCCESS;
                        switch (call.getName()) {
                            case "getLastLocation":
                                return device().getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            case "requestLocationUpdates":
                                android.location.LocationListener fixes =
                                        ((LocationListener) args[2])::onLocationChanged;
                                listening.put(args[2], fixes);
                                device().requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                        ((LocationRequest) args[1]).getIntervalMillis(), 0, fixes, Looper.myLooper());
                                return PendingResults.immediatePendingResult(done, (GoogleApiClient) args[0]);
                            case "removeLocationUpdates":
                                device().removeUpdates(listening.remove(args[1]));
                                return PendingResults.immediatePendingResult(done, (GoogleApiClient) args[0]);
                            default:
                                throw new UnsupportedOperationException(call.toString());
                        }
                    }));
        }

        private static LocationManager device() {
            return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /** The client's binding to the location service: bound, then connected, on the client's looper. */
    static class Service extends GmsClient<IInterface> {
        private final GoogleApiClient.ConnectionCallbacks connected;
        private boolean isConnected;

        Service(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks connected) {
            super(context, looper, 0, settings);
            this.connected = connected;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false; // served here, not by an installed Play services app
        }

        @Override
        public void connect(ConnectionProgressReportCallbacks bound) {
            new Handler(getLooper()).post(() -> bound.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS));
        }

        @Override
        public void getRemoteService(IAccountAccessor account, Set<Scope> scopes) {
            new Handler(getLooper()).post(() -> {
                isConnected = true;
                connected.onConnected(null);
            });
        }

        @Override
        public boolean isConnected() {
            return isConnected;
        }

        @Override
        public void disconnect() {
            isConnected = false;
        }

        @Override
        protected IInterface createServiceInterface(IBinder binder) {
            throw new UnsupportedOperationException();
        }

        @Override
        protected String getServiceDescriptor() {
            throw new UnsupportedOperationException();
        }

        @Override
        protected String getStartServiceAction() {
            throw new UnsupportedOperationException();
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
    @Config(shadows = PlayServicesLocation.class)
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
        LocationManager locations = (LocationManager) navigation.getSystemService(Context.LOCATION_SERVICE);
        // the map loads its style and the trip session listens; so does the SDK's first-fix request to Play services
        await(() -> shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 2);
        NavigationModel sdk = new ViewModelProvider(navigation.getSupportFragmentManager().getFragments().get(0))
                .get(NavigationModel.class);
        List<Float> traveled = new ArrayList<>();
        navigation.viewModel.getRouteProgress().observeForever(p -> traveled.add(p.getFractionTraveled()));
        feed(locations, FROM_LAT, FROM_LNG, 0); // north-west of the address
        await(() -> sdk.getRouteState().getValue() == VariableState.LOADED);
        DirectionsResponse parking = sdk.getCurrentRoute().getValue(); // from the SDK's server
        assertEquals(started.getStringExtra(RenlazaOptions.RENLAZA_URL),
                parking.routes().get(0).routeOptions().baseUrl());
        Point end = parking.waypoints().get(parking.waypoints().size() - 1).location();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the drive is then routed to the parking route's end
        for (int i = 1; i <= 5; i++) { // a drive there, one fix every 2 s
            feed(locations, FROM_LAT + (end.latitude() - FROM_LAT) * i / 5,
                    FROM_LNG + (end.longitude() - FROM_LNG) * i / 5, i);
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // each fix is a fifth further along the way, the last at its end
        assertEquals(5, traveled.size());
        for (int i = 0; i < 5; i++) assertEquals((i + 1) / 5f, traveled.get(i), 0.01f);
        View arrival = navigation.findViewById(com.renlaza.sdk.android.navigation.R.id.destinationPopup);
        feed(locations, TO_LAT, TO_LNG, 6); // parked, the driver reaches the address
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(arrival.isShown());
        navigationScreen.pause().stop().destroy();

        // a second trip, routed from where the first ended; its next fix lies as far again past that route's end
        traveled.clear();
        ActivityController<NavigationActivity> secondTrip =
                Robolectric.buildActivity(NavigationActivity.class, started).setup();
        NavigationModel secondSdk = new ViewModelProvider(secondTrip.get().getSupportFragmentManager().getFragments().get(0))
                .get(NavigationModel.class);
        secondTrip.get().viewModel.getRouteProgress().observeForever(p -> traveled.add(p.getFractionTraveled()));
        await(() -> shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 2);
        feed(locations, TO_LAT, TO_LNG, 7);
        await(() -> secondSdk.getRouteState().getValue() == VariableState.LOADED);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        List<DirectionsWaypoint> stops = secondSdk.getCurrentRoute().getValue().waypoints();
        Point parkingEnd = stops.get(stops.size() - 1).location();
        feed(locations, 2 * parkingEnd.latitude() - TO_LAT, 2 * parkingEnd.longitude() - TO_LNG, 8);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(List.of(1f), traveled); // held at the route's end
        secondTrip.pause().stop().destroy();
    }

    @Test
    @Config(shadows = PlayServicesLocation.class)
    public void leavingWhileTheMapLoadsKeepsTheNavigation() throws Exception {
        ActivityController<NavigationActivity> navigationScreen =
                Robolectric.buildActivity(NavigationActivity.class, chosenAddressNavigation()).create().start().resume();
        NavigationActivity navigation = navigationScreen.get();
        MapView map = navigation.findViewById(com.renlaza.sdk.android.navigation.R.id.renlazaNavigationView);
        assertNull(map.getMapboxMap().getStyle()); // still loading
        navigationScreen.pause().resume().visible(); // the driver looks away and comes back
        LocationManager locations = (LocationManager) navigation.getSystemService(Context.LOCATION_SERVICE);
        await(() -> shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 2);
        NavigationModel sdk = new ViewModelProvider(navigation.getSupportFragmentManager().getFragments().get(0))
                .get(NavigationModel.class);
        feed(locations, FROM_LAT, FROM_LNG, 0);
        await(() -> sdk.getRouteState().getValue() == VariableState.LOADED);
        navigationScreen.pause().stop().destroy();
    }

    @Test
    @Config(shadows = PlayServicesLocation.class)
    public void aRouteReloadedAtItsEndEndsTheLoading() throws Exception {
        ActivityController<NavigationActivity> navigationScreen =
                Robolectric.buildActivity(NavigationActivity.class, chosenAddressNavigation()).setup();
        NavigationActivity navigation = navigationScreen.get();
        LocationManager locations = (LocationManager) navigation.getSystemService(Context.LOCATION_SERVICE);
        await(() -> shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 2);
        NavigationModel sdk = new ViewModelProvider(navigation.getSupportFragmentManager().getFragments().get(0))
                .get(NavigationModel.class);
        feed(locations, FROM_LAT, FROM_LNG, 0);
        await(() -> sdk.getRouteState().getValue() == VariableState.LOADED);

        sdk.onRouteEndReached(); // the route is loaded again, from the driver's next fix
        await(() -> shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 2); // asked for
        feed(locations, FROM_LAT, FROM_LNG, 1);
        await(() -> !sdk.endOfRoadLoading());
        assertEquals(VariableState.LOADED, sdk.getRouteState().getValue());
        navigationScreen.pause().stop().destroy();
    }

    @Test
    @Config(shadows = PlayServicesLocation.class)
    public void voiceGuidanceGoesOnAfterTheDriverComesBack() throws Exception {
        ActivityController<NavigationActivity> navigationScreen =
                Robolectric.buildActivity(NavigationActivity.class, chosenAddressNavigation()).setup();
        NavigationActivity navigation = navigationScreen.get();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's speech engine is ready
        LocationManager locations = (LocationManager) navigation.getSystemService(Context.LOCATION_SERVICE);
        await(() -> shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).size() == 2);
        navigationScreen.pause().resume(); // the driver briefly leaves the app
        NavigationModel sdk = new ViewModelProvider(navigation.getSupportFragmentManager().getFragments().get(0))
                .get(NavigationModel.class);
        feed(locations, FROM_LAT, FROM_LNG, 0);
        await(() -> sdk.getRouteState().getValue() == VariableState.LOADED);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        feed(locations, (FROM_LAT + TO_LAT) / 2, (FROM_LNG + TO_LNG) / 2, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(shadowOf(speech).getSpokenTextList().isEmpty());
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

    /** Chooses the address on the search screen: the navigation it starts, with location allowed. */
    private static Intent chosenAddressNavigation() throws InterruptedException {
        MainActivityV2 main = SignedInDriver.startMain(new Intent());
        View screen = openSearch(main);
        chooseAddress(screen);
        tap(screen.findViewById(R.id.searchLocContainer));
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return started;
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

    /** A GPS fix, the n-th of a drive with one every 2 s. */
    private static void feed(LocationManager locations, double lat, double lng, int n) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis() + n * 2000L);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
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
