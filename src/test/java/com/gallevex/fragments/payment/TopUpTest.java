package com.gallevex.fragments.payment;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import app.account.AccountFragment;
import app.dialogs.ProvideEmailDialog;
import app.session.GallevexData;
import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A BLIK top-up from the account screen's Prepaid button by a user without e-mail asks for the e-mail first,
 * then opens the fast-payment page for the amount; the page (billing, a stand-in that takes no payment) answers unpaid,
 * so the form comes back and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void blikTopUpAsksForEmailThenStaysUnpaid() throws Exception {
        TestSession.signIn("600140015");
        MainActivityV2 main = TestSession.startMain(null);
        AccountFragment account = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_account_details_txt, AccountFragment.class);
        account.prepaidButton.performClick();
        SelectPrepaidPaymentFormFragment form = awaitScreen(main, SelectPrepaidPaymentFormFragment.class);
        form.blikRadio.setChecked(true);
        form.confirmFormButton.performClick(); // the first amount, 10 zł

        await(() -> main.getSupportFragmentManager().findFragmentByTag("pgo_d_w") instanceof ProvideEmailDialog);
        ProvideEmailDialog email = (ProvideEmailDialog) main.getSupportFragmentManager().findFragmentByTag("pgo_d_w");
        email.emailInput.setText("jan@example.com");
        email.submitButton.performClick();
        PrePaidFastPaymentWebViewFragment page = awaitScreen(main, PrePaidFastPaymentWebViewFragment.class);
        Uri url = Uri.parse(page.getArguments().getString("url"));
        assertEquals("10", url.getQueryParameter("amount"));
        assertEquals("true", url.getQueryParameter("blik"));
        assertEquals("jan@example.com", url.getQueryParameter("email"));

        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, url + "&pangoaction=result&PaymentSuccess=0");
        awaitScreen(main, SelectPrepaidPaymentFormFragment.class);
        assertEquals(main.getString(R.string.pgo_sbe), TestSession.message(TestSession.awaitMessageDialog()));
        assertEquals(0.0, GallevexData.getGallevexUser().balance, 0.001);
    }
}
