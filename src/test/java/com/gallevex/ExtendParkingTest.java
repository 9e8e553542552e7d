package com.gallevex;

import static com.gallevex.SignedInDriver.CAR;
import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import backend.BackendServer;

import com.gallevex.fragments.startparking.ExtendParkingDialogFragment;
import com.gallevex.fragments.startparking.StartParkingSetTimeCountingMethodFragment.PickerItem;
import com.gallevex.model.user.CarStatus;

import app.session.GallevexData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reminder's link (gallevex://reminder/time/CAR) opens the extend sheet for the parked car;
 * it offers the zone's time steps with their prices, and confirming moves the parking's end.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendParkingTest {
    private static BackendServer backend;

    @Before
    public void parkForHalfAnHour() throws Exception {
        SignedInDriver.signUpWithCar();
        SignedInDriver.park(103, 30); // pre-paid zone: 4.00 zł/h in 15 min steps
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
    public void extendingMovesTheEnd() throws Exception {
        long end = GallevexData.getCarByName(CAR).getParkingEndTime();
        Intent reminder = new Intent(Intent.ACTION_VIEW, Uri.parse("gallevex://reminder/time/" + CAR));
        MainActivityV2 activity = SignedInDriver.startMain(reminder);
        await(() -> sheet(activity) != null && sheet(activity).views != null && sheet(activity).views.confirmButton.isEnabled());
        ExtendParkingDialogFragment sheet = sheet(activity);
        PickerItem first = (PickerItem) sheet.views.secondaryPicker.getSelectedValue();
        assertEquals(15, first.minutes);
        assertEquals(1.0, first.price, 0.001);

        sheet.views.confirmButton.performClick();
        await(() -> SignedInDriver.shownDialogWith(R.id.tv_message) != null);
        Dialog confirm = SignedInDriver.shownDialogWith(R.id.tv_message);
        String message = ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.contains(" by 15 min for 1.00 "));
        confirm.findViewById(R.id.tv_parkButton).performClick();

        await(() -> GallevexData.getCarByName(CAR).getParkingEndTime() != end);
        CarStatus car = GallevexData.getCarByName(CAR);
        assertTrue(car.parked);
        assertEquals(end + 15 * 60_000L, car.getParkingEndTime());
        await(() -> sheet(activity) == null); // the sheet closes once the parking is extended
    }

    private static ExtendParkingDialogFragment sheet(MainActivityV2 activity) {
        return (ExtendParkingDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExtendParkingDialogFragment");
    }
}
