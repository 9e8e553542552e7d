package app.account;

import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import app.session.GallevexData;
import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account settings refuse a malformed e-mail, then save name and e-mail to the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void profileIsSaved() throws Exception {
        TestSession.signIn("600160016");
        MainActivityV2 main = TestSession.startMain(null);
        AccountFragment account = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_account_details_txt, AccountFragment.class);
        account.firstNameField.setText("Anna");
        account.lastNameField.setText("Zielińska");
        account.emailField.setText("anna@example");
        account.getView().findViewById(R.id.save_button).performClick();
        Dialog refused = TestSession.awaitMessageDialog();
        assertEquals(main.getString(R.string.cell_another_email), TestSession.message(refused));
        refused.dismiss();
        assertSame(account, main.getFragmentChanger().getCurrentFragment());

        account.emailField.setText("anna@example.travel"); // a top-level domain of five or more letters is valid
        account.getView().findViewById(R.id.save_button).performClick();
        awaitScreen(main, ParkingMapFragment.class);
        assertEquals(main.getString(R.string.account_saved_toast_message), ShadowToast.getTextOfLatestToast());
        assertEquals("anna@example.travel", GallevexData.getGallevexUser().email);
        assertEquals("Zielińska", GallevexData.getGallevexUser().last_name);
    }
}
