package com.gallevex;

import static com.gallevex.SignedInDriver.CAR;
import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;
import android.content.Intent;
import android.location.Location;

import backend.BackendServer;

import androidx.fragment.app.Fragment;

import com.belnenor.pangousa.model.Zone;
import com.belnenor.pangousa.utils.UserLocation;
import com.gallevex.fragments.startparking.CheckPermissionsBeforeParkingFragment;
import com.gallevex.fragments.startparking.StartParkingFragment;
import com.gallevex.fragments.startparking.StartParkingSetTimeCountingMethodFragment;
import com.gallevex.fragments.startparking.VehicleLocation;
import com.gallevex.utils.AppPreferences;
import com.gallevex.view.LabeledSpinner;
import com.gallevex.model.user.CarStatus;

import app.mapmarker.LatLng;
import app.session.GallevexData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the map's pay flow the start screen picks the city's default zone, enables Next once
 * that zone's details are in, shows the zone's start message and parks the car there on confirm; a
 * pre-paid zone goes on to the time picker and the permission check before the same confirmation;
 * a zone the server says the car cannot park in keeps Next disabled and shows why.
 */
@RunWith(RobolectricTestRunner.class)
public class StartParkingTest {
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
    public void startsParkingInTheChosenZone() throws Exception {
        for (int i = 0; i < 10; i++) { // the store already holds ten other cars' parking locations
            CarStatus other = new CarStatus();
            other.car_no = "KR0000" + i;
            AppPreferences.ParkingLocationStore.addParkingLocation(RuntimeEnvironment.getApplication(), new VehicleLocation(other, new LatLng(50.06, 19.93)));
        }
        Location here = new Location("fused"); // the phone's position, in zone A
        here.setLatitude(50.0614);
        here.setLongitude(19.9366);
        here.setAccuracy(5);
        UserLocation.getInstance().onLocationChanged(here);
        MainActivityV2 activity = SignedInDriver.startMain(new Intent());
        await(() -> activity.getFragmentChanger() != null && activity.getSupportFragmentManager().getFragments().size() > 0);
        activity.optionallyShowPayFragment();
        await(() -> find(activity) != null && find(activity).views != null && find(activity).views.nextButton.isEnabled());
        StartParkingFragment start = find(activity);
        assertEquals(101, start.params.getZone().code); // the city's default zone
        start.views.nextButton.performClick();
        await(() -> SignedInDriver.shownDialogWith(R.id.tv_message) != null);
        Dialog confirm = SignedInDriver.shownDialogWith(R.id.tv_message);
        String message = ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.startsWith("Start parking ") && message.contains(" in Strefa A - Stare Miasto."));

        confirm.findViewById(R.id.tv_parkButton).performClick();
        await(() -> GallevexData.getCarByName(CAR).parked);
        CarStatus car = GallevexData.getCarByName(CAR);
        assertEquals(101, car.location.zoneId);
        assertEquals(0, car.getParkingEndTime()); // start/stop zone: runs until stopped
        assertNotNull(AppPreferences.ParkingLocationStore.getParkingLocation(activity, CAR)); // the newest of eleven is kept
    }

    @Test
    public void prepaidZoneGoesThroughTimeAndPermissions() throws Exception {
        MainActivityV2 activity = SignedInDriver.startMain(new Intent());
        await(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        activity.optionallyShowPayFragment();
        await(() -> find(activity) != null && find(activity).views != null && find(activity).views.nextButton.isEnabled());
        StartParkingFragment start = find(activity);
        LabeledSpinner<Zone> zones = start.views.zoneSpinner;
        for (int i = 0; i < zones.adapter.getCount(); i++)
            if (zones.adapter.getItem(i).value.code == 103) zones.setSelectedPosition(i);
        await(() -> start.views.nextButton.isEnabled() && start.params.getZone().code == 103);
        start.views.nextButton.performClick();

        await(() -> shown(activity, StartParkingSetTimeCountingMethodFragment.class) != null
                && shown(activity, StartParkingSetTimeCountingMethodFragment.class).views != null);
        StartParkingSetTimeCountingMethodFragment time = shown(activity, StartParkingSetTimeCountingMethodFragment.class);
        time.views.withLimitButton.performClick();
        assertEquals(15, time.views.picker.getSelectedValue().minutes); // the zone's shortest time
        time.views.confirmButton.performClick();
        await(() -> shown(activity, CheckPermissionsBeforeParkingFragment.class) != null
                && shown(activity, CheckPermissionsBeforeParkingFragment.class).startButton != null);
        shown(activity, CheckPermissionsBeforeParkingFragment.class).startButton.performClick();

        await(() -> SignedInDriver.shownDialogWith(R.id.tv_message) != null);
        Dialog confirm = SignedInDriver.shownDialogWith(R.id.tv_message);
        String message = ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.contains(" for 15 min. Price: 1.00 "));
        confirm.findViewById(R.id.tv_parkButton).performClick();
        await(() -> GallevexData.getCarByName(CAR).parked);
        CarStatus car = GallevexData.getCarByName(CAR);
        assertEquals(103, car.location.zoneId);
        assertEquals(15 * 60_000L, car.getParkingEndTime() - car.getParkingStartTime());
    }

    @Test
    public void refusesAZoneTheCarCannotParkIn() throws Exception {
        SignedInDriver.park(102, 0); // already parked in zone B
        MainActivityV2 activity = SignedInDriver.startMain(new Intent());
        await(() -> activity.getSupportFragmentManager().getFragments().size() > 0);
        activity.optionallyShowPayFragment();
        await(() -> find(activity) != null && find(activity).views != null && find(activity).views.alertText.isShown());
        StartParkingFragment start = find(activity);
        assertEquals(CAR + " is already parked in Strefa B - Kazimierz.", start.views.alertText.getText().toString());
        assertFalse(start.views.nextButton.isEnabled());
    }

    private static <T extends Fragment> T shown(MainActivityV2 activity, Class<T> type) {
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast)
                .findFirst().orElse(null);
    }

    private static StartParkingFragment find(MainActivityV2 activity) {
        return (StartParkingFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StartParkingFragment).findFirst().orElse(null);
    }
}
