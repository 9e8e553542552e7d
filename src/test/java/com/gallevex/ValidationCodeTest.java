package com.gallevex;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;

import backend.BackendServer;

import app.account.ParkingMapFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * With a parked car the map offers "use code"; an empty code is refused on the spot, a shop's
 * code is sent and the server's answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationCodeTest {
    private static BackendServer backend;

    @Before
    public void park() throws Exception {
        SignedInDriver.signUpWithCar();
        SignedInDriver.park(101, 0);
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
    public void sendsTheCodeAndShowsTheAnswer() throws Exception {
        MainActivityV2 activity = SignedInDriver.startMain(new Intent());
        await(() -> map(activity) != null && map(activity).viewHolder != null
                && map(activity).viewHolder.useCodeButton.getVisibility() == View.VISIBLE);
        map(activity).viewHolder.useCodeButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.code_text);

        dialog.findViewById(R.id.send_button).performClick();
        assertEquals(activity.getString(R.string.invalid_input_for_code_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        code.setText("SHOP15");
        dialog.findViewById(R.id.send_button).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("15 minutes of parking of " + SignedInDriver.CAR + " are validated.", message.getText().toString());
    }

    private static ParkingMapFragment map(MainActivityV2 activity) {
        return (ParkingMapFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ParkingMapFragment).findFirst().orElse(null);
    }
}
