package com.gallevex;

import static com.gallevex.SignedInDriver.CAR;
import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.gallevex.model.user.GallevexUser;
import com.gallevex.service.MovingEvent;

import app.dialogs.ParkingDetailsDialog;
import app.session.GallevexData;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The car-moved notification's Stop action asks for confirmation, stops the parking and shows
 * the receipt with the amount charged (first started minute in zone A at 6.00 zł/h = 0.10 zł), which
 * the receipt's e-mail button sends to the address typed.
 */
@RunWith(RobolectricTestRunner.class)
public class StopParkingTest {
    private static BackendServer backend;

    @Before
    public void park() throws Exception {
        SignedInDriver.signUpWithCar();
        SignedInDriver.park(101, 0);
        Thread.sleep(1000); // the server counts started minutes from whole seconds parked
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
    public void stopFromTheCarMovedAlertShowsTheReceipt() throws Exception {
        MovingEvent moved = new MovingEvent(MovingEvent.Type.SPEED, System.currentTimeMillis(), null, GallevexData.getCarByName(CAR));
        Intent stopAction = new Intent("moving_alert_stop_parking").putExtra("moving_event", moved);
        MainActivityV2 activity = SignedInDriver.startMain(stopAction);
        await(() -> SignedInDriver.shownDialogWith(R.id.btn_positive) != null);
        Dialog confirm = SignedInDriver.shownDialogWith(R.id.btn_positive);
        confirm.findViewById(R.id.btn_positive).performClick();

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("pgo_d_h") != null);
        assertFalse(GallevexData.getCarByName(CAR).parked);
        ParkingDetailsDialog receipt = (ParkingDetailsDialog) activity.getSupportFragmentManager().findFragmentByTag("pgo_d_h");
        await(() -> receipt.getView() != null || receipt.getDialog() != null);
        View details = receipt.getView() != null ? receipt.getView() : receipt.getDialog().getWindow().getDecorView();
        TextView amount = details.findViewById(R.id.acc_status);
        assertEquals(GallevexUser.getFormattedValueWithCurrencySymbol(0.10, "zł"), amount.getText().toString());

        details.findViewById(R.id.parking_details_send_by_mail).performClick(); // the receipt by e-mail
        await(() -> SignedInDriver.shownDialogWith(R.id.et_mail) != null);
        Dialog mail = SignedInDriver.shownDialogWith(R.id.et_mail);
        ((TextView) mail.findViewById(R.id.et_mail)).setText("jan@example.com");
        mail.findViewById(R.id.bt_send).performClick();
        await(() -> !mail.isShowing() && SignedInDriver.shownDialogWith(R.id.view_shell) != null);
        ViewGroup sent = SignedInDriver.shownDialogWith(R.id.view_shell).findViewById(R.id.view_shell);
        assertEquals("A receipt for 1 parking session was sent to jan@example.com.",
                ((TextView) sent.getChildAt(0)).getText().toString());
    }
}
