package app.deeplink;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import app.account.ParkingMapFragment;
import app.dialogs.RedeemCodeDialog;
import app.driver.VehicleFragment;
import app.session.TestSession;

import com.gallevex.MainActivityV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: an add-vehicle link opens the vehicle form over the map; a promo-code link opens the redeem dialog with its code. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        TestSession.signIn("600290029");
        MainActivityV2 main = TestSession.startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("gallevex://add_vehicle?cID=spring")));
        awaitScreen(main, VehicleFragment.class);
        main.getFragmentChanger().popFragment();
        awaitScreen(main, ParkingMapFragment.class); // the map was put beneath it

        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/app/add_promo_codeWELCOME30")));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("pgo_dialog_redeemCode") != null);
        RedeemCodeDialog dialog = (RedeemCodeDialog) main.getSupportFragmentManager().findFragmentByTag("pgo_dialog_redeemCode");
        await(() -> dialog.codeInput != null);
        assertEquals("WELCOME30", dialog.codeInput.getText().toString());
    }
}
