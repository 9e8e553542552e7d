package app.deeplink;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.account.ParkingMapFragment;
import app.dialogs.RedeemCodeDialog;
import app.driver.VehicleFragment;
import app.session.TestSession;

import com.belnenor.pangousa.app.GallevexApplication;
import com.gallevex.MainActivityV2;
import com.gallevex.login.LoginActivityV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An add-vehicle link opens the vehicle form over the map; a promo-code link opens the redeem dialog with its code. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void linksOpenTheirScreens() throws Exception {
        TestSession.signIn("600290029");
        // delivered as Android delivers a link: to the activity that registers its scheme, which hands it to the main screen
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gallevex://add_vehicle?cID=spring"));
        ResolveInfo target = GallevexApplication.instance.getPackageManager().resolveActivity(link, 0);
        LoginActivityV2 login = (LoginActivityV2) Robolectric.buildActivity(
                Class.forName(target.activityInfo.name).asSubclass(Activity.class), link).setup().get();
        login.onLoadingAnimationEnd(); // as its animation's end does; Robolectric's window is not shown, so the animation never plays
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivityV2 main = TestSession.startMain(shadowOf(login).getNextStartedActivity());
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
