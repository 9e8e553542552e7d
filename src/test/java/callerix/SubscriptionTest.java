package callerix;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.payment.DebtDialogFragment;
import app.session.GallevexData;
import app.session.TestSession;

import com.belnenor.pangousa.model.GallevexServiceError;
import com.belnenor.pangousa.model.interfaces.Parseable;
import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.model.VehicleData;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Plus offer (from the iMoved menu entry of a non-Pro user) subscribes through the server; the charge stays
 * unpaid (billing is a stand-in), so on the next sign-in the Pro entry shows the debt, not the feature.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void subscriptionStaysUnpaid() throws Exception {
        TestSession.signIn("600120012");
        MainActivityV2 main = TestSession.startMain(null);
        PremiumExplanationFragment offer = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_my_imoved_txt, PremiumExplanationFragment.class);
        offer.getView().findViewById(R.id.id_go_premium_button).performClick();
        awaitScreen(main, PremiumSuccessFragment.class);
        assertTrue(GallevexData.getGallevexUser().isGallevexProUser());

        VehicleData car = new VehicleData(); // the Pro entry asks for a first car before anything else
        car.newPlate = "KR12PLS";
        car.newState = "PL";
        boolean[] added = {false};
        GallevexServices.addVehicle(car, false, new GallevexServices.ParsedServiceListener() {
            @Override public void onServiceSuccess(GallevexServices.Services s, List<? extends Parseable> r) { added[0] = true; }
            @Override public void onServiceError(GallevexServices.Services s, GallevexServiceError e) { }
        });
        await(() -> added[0]);

        TestSession.signIn("600120012");
        MainActivityV2 again = TestSession.startMain(null);
        again.findViewById(R.id.gallevex_tv_menu_my_imoved_txt).performClick();
        await(() -> again.getSupportFragmentManager().findFragmentByTag("pgo_d_j") instanceof DebtDialogFragment);
        assertFalse(again.getFragmentChanger().getCurrentFragment() instanceof CalleRixFragment);
    }
}
