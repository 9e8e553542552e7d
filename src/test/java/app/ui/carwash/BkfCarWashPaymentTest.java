package app.ui.carwash;

import static app.testsupport.SignedInApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.MainActivityV2;
import com.gallevex.SignedInDriver;
import com.gallevex.model.carwash.CarWashLocation;
import com.gallevex.model.carwash.CarWashStationsResponse_v2;
import com.gallevex.model.carwash.bkf.BkfCarWashLocation;
import com.gallevex.model.carwash.bkf.ChargeBkfCarWashLocation;
import com.gallevex.model.user.GallevexUser;

import app.carwash.ui.CarWashTutorialDialog;
import app.carwash.ui.PayForCarWashFragment;
import app.dialogs.CarWashTosDialog;
import app.session.GallevexData;
import app.testsupport.SignedInApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * BKF stands: at a BKF wash the stand remembered or first is paid with the default amount; the first charge
 * waits for the wash terms, and once they are accepted the stand is paid and the balance falls by the amount.
 */
@RunWith(RobolectricTestRunner.class)
public class BkfCarWashPaymentTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SignedInApp.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInApp.stopBackend(backend);
    }

    @Test
    public void standIsPaidOnceTheTermsAreAccepted() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600190002");
        float before = GallevexData.getGallevexUser().balance;

        PayForCarWashFragment washes = SignedInApp.show(main, new PayForCarWashFragment());
        await(() -> !washes.locationChooser.getItems().isEmpty());
        int lea = -1;
        for (int i = 0; i < washes.locationChooser.getItems().size(); i++) {
            CarWashLocation l = washes.locationChooser.getItems().get(i);
            if (l instanceof BkfCarWashLocation && "Myjnia Lea".equals(((BkfCarWashLocation) l).name)) lea = i;
        }
        assertTrue("no BKF wash in " + washes.locationChooser.getItems(), lea >= 0);
        washes.locationChooser.performClick();
        ShadowLooper.idleMainLooper();
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(null, lea, lea);
        await(() -> washes.currentFragment instanceof PayForBkfCarWashFragment && washes.currentFragment.isResumed());
        PayForBkfCarWashFragment stands = (PayForBkfCarWashFragment) washes.currentFragment;
        assertEquals("LEA1", stands.findStand("LEA1").standId);

        SignedInApp.click(stands, R.id.fragment_payforbkfcarwash_button);
        AlertDialog away = (AlertDialog) ShadowDialog.getLatestDialog(); // no position known: asks before paying
        away.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChargeBkfCarWashFragment charge = SignedInApp.screen(main, ChargeBkfCarWashFragment.class);
        assertEquals("5.0", charge.amountLabels[charge.amountPicker.getValue()]); // the default amount
        charge.getLocation().charge_step_value = 0.1; // a stand taking 1 to 20 in tenths: exact labels, the default and the maximum among them
        charge.setupAmountPicker();
        assertEquals("1.2", charge.amountLabels[2]);
        assertEquals("20.0", charge.amountLabels[charge.amountLabels.length - 1]);
        assertEquals("5.0", charge.amountLabels[charge.amountPicker.getValue()]);
        charge.chargeButton.performClick();

        await(() -> main.getSupportFragmentManager().findFragmentByTag("pgo_dialog_carWashTos") instanceof CarWashTosDialog);
        Dialog terms = ((CarWashTosDialog) main.getSupportFragmentManager().findFragmentByTag("pgo_dialog_carWashTos")).getDialog();
        assertFalse(terms.findViewById(R.id.cw_tos_confirm).isEnabled()); // terms not yet accepted
        ((CheckBox) terms.findViewById(R.id.cw_tos_checkbox)).setChecked(true);
        terms.findViewById(R.id.cw_tos_confirm).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("PayForCarWashDialogFragment") instanceof CarWashTutorialDialog);

        GallevexUser after = (GallevexUser) SignedInDriver.call(GallevexServices::getAccountDetails).get(0);
        assertEquals(before - 5.0f, after.balance, 0.001f);
    }

    @Test
    public void chargeTheServerCannotTakeIsShownAsAnError() throws Exception {
        MainActivityV2 main = SignedInApp.signInAndOpenMain("600190003");
        CarWashStationsResponse_v2 washes = (CarWashStationsResponse_v2) SignedInDriver.call(GallevexServices::getCarWashStations_v2).get(0);
        BkfCarWashLocation lea = washes.getBkfLocations().stream().filter(l -> "Myjnia Lea".equals(l.name)).findFirst().get();
        main.getFragmentChanger().getHolder(ChargeBkfCarWashFragment.class).show(new ChargeBkfCarWashLocation(lea, "LEA1"));
        ChargeBkfCarWashFragment charge = SignedInApp.screen(main, ChargeBkfCarWashFragment.class);
        SignedInApp.stopBackend(backend); // the server cannot be reached
        try {
            charge.chargeButton.performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && main.getString(R.string.common_error).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        } finally {
            backend = SignedInApp.startBackend();
        }
    }
}
