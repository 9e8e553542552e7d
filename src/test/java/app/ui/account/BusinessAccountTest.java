package app.ui.account;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import app.account.AccountFragment;
import app.session.GallevexData;
import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.login.LoginActivityV2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A business account is refused for a bad tax number, created for a good one (the app signs out), then switched to. */
@RunWith(RobolectricTestRunner.class)
public class BusinessAccountTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void businessAccountIsCreatedAndSwitchedTo() throws Exception {
        TestSession.signIn("600170017");
        MainActivityV2 main = TestSession.startMain(null);
        AccountFragment account = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_account_details_txt, AccountFragment.class);
        account.createBusinessButton.performClick();
        CreateBusinessAccountFragment create = awaitScreen(main, CreateBusinessAccountFragment.class);
        EditText taxId = create.getView().findViewById(R.id.nameInput);

        taxId.setText("52130");
        create.submitButton.performClick();
        Dialog refused = TestSession.awaitMessageDialog();
        assertEquals("The tax number must have 10 digits.", TestSession.message(refused));
        refused.dismiss();

        taxId.setText("5213000017");
        create.submitButton.performClick();
        await(main::isFinishing);
        assertEquals(LoginActivityV2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(GallevexData.getPhone()); // signed out

        TestSession.signIn("600170017");
        assertEquals(2, GallevexData.getGallevexUser().accounts.size());
        String privateNum = GallevexData.getGallevexUser().account_num;
        main = TestSession.startMain(null);
        account = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_account_details_txt, AccountFragment.class);
        account.switchAccountButton.performClick();
        SwitchAccountFragment switcher = awaitScreen(main, SwitchAccountFragment.class);
        switcher.accountList.smoothScrollToPosition(1); // the list snaps to the business account
        TestSession.idle(1000);
        switcher.switchButton.performClick();
        await(() -> !privateNum.equals(GallevexData.getGallevexUser().account_num));
        assertTrue(GallevexData.getGallevexUser().isBusinessAccount());
    }
}
