package app.account;

import static app.session.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.session.GallevexData;
import app.session.TestSession;
import app.ui.fragments.InfoFragment;

import com.gallevex.MainActivityV2;
import com.gallevex.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The NetCredit screen, opened from the Information screen, opens the partner link by itself after five seconds and leaves the map behind. */
@RunWith(RobolectricTestRunner.class)
public class NetCreditTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void partnerLinkOpensAfterTheDelay() throws Exception {
        TestSession.signIn("600270027");
        MainActivityV2 main = TestSession.startMain(null);
        TestSession.openFromMenu(main, R.id.gallevex_tv_menu_information_txt, InfoFragment.class); // NetCredit must not take Information's index
        TestSession.openFromMenu(main, R.id.gallevex_tv_menu_merchandise, NetCreditFragment.class);
        await(() -> shadowOf(main).peekNextStartedActivity() != null); // ~5 s of looper time
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(GallevexData.getGallevexUser().getSysInformation().NetCreditURL, link.getDataString());
        TestSession.awaitScreen(main, ParkingMapFragment.class);
    }
}
