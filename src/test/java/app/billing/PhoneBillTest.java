package app.billing;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.Button;

import app.account.AccountFragment;
import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.fragments.payment.SelectPostpaidPaymentFormFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the phone bill asks the carrier; a carrier that does not support it gets the operator error and a retry. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBillTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void unsupportedCarrierIsRefused() throws Exception {
        TestSession.signIn("600130013");
        MainActivityV2 main = TestSession.startMain(null);
        AccountFragment account = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_account_details_txt, AccountFragment.class);
        account.getView().findViewById(R.id.payment_button).performClick();
        SelectPostpaidPaymentFormFragment choice = awaitScreen(main, SelectPostpaidPaymentFormFragment.class);
        choice.paymentTypeGroup.check(R.id.pi_radio_ppn);
        choice.submitButton.performClick();
        ConfirmPhoneBillFragment confirm = awaitScreen(main, ConfirmPhoneBillFragment.class);
        Button submit = confirm.getView().findViewById(R.id.submitButton);

        submit.performClick();
        assertEquals(main.getString(R.string.dcb_operator_error_message), TestSession.message(TestSession.awaitMessageDialog()));
        assertSame(confirm, main.getFragmentChanger().getCurrentFragment());
        await(submit::isEnabled);
    }
}
