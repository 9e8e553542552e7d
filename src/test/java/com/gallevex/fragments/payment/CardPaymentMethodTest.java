package com.gallevex.fragments.payment;

import static app.session.TestSession.await;
import static app.session.TestSession.awaitScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import app.account.AccountFragment;
import app.session.GallevexData;
import app.session.TestSession;

import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.view.CreditCardView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From account settings a new card is typed (an empty form is refused) and sent to the card page; the page
 * (billing, a stand-in that takes no payment) answers unpaid, so the form comes back and no card is on file.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentMethodTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void cardGoesToThePaymentPageAndStaysUnpaid() throws Exception {
        TestSession.signIn("600140014");
        MainActivityV2 main = TestSession.startMain(null);
        AccountFragment account = TestSession.openFromMenu(main, R.id.gallevex_tv_menu_account_details_txt, AccountFragment.class);
        account.getView().findViewById(R.id.payment_button).performClick();
        awaitScreen(main, SelectPostpaidPaymentFormFragment.class).submitButton.performClick(); // 'new card' is preselected
        PostPaidCreditCardFragment form = awaitScreen(main, PostPaidCreditCardFragment.class);

        form.payButton.performClick();
        Dialog refused = TestSession.awaitMessageDialog();
        assertEquals(main.getString(R.string.payment_empty_fields), TestSession.message(refused));
        refused.dismiss();

        CreditCardView card = form.creditCardView;
        card.cardNumberField.setText("4111 1111 1111 1111");
        card.expiryMonth = 12; // what the expiry date picker sets
        card.expiryYear = 2030;
        card.expiryField.setText("12/30");
        card.firstNameField.setText("Jan");
        card.lastNameField.setText("Nowak");
        form.payButton.performClick();
        PostPaidCreditCardFragment.CardWebViewFragment page = awaitScreen(main, PostPaidCreditCardFragment.CardWebViewFragment.class);
        String pageUrl = GallevexData.getGallevexUser().sysInformation.paymentURL;
        assertEquals(pageUrl, page.getArguments().getString("url"));
        assertTrue(page.getArguments().getString("postData"), page.getArguments().getString("postData").contains("cardNumber=4111111111111111"));
        assertNull(shadowOf(page.webView).getLastLoadedUrl()); // the form was posted, not loaded
        page.getParentFragmentManager().beginTransaction().detach(page).commitNow(); // its view recreated (back stack, rotation)
        page.getParentFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(pageUrl, shadowOf(page.webView).getLastLoadedUrl()); // the page is loaded: the card is not sent again

        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, pageUrl + "?pangoaction=result&PaymentSuccess=0");
        PostPaidCreditCardFragment back = awaitScreen(main, PostPaidCreditCardFragment.class);
        assertEquals(main.getString(R.string.pgo_sbe), TestSession.message(TestSession.awaitMessageDialog()));
        assertTrue(back.payButton.isEnabled()); // the form can be sent again
    }
}
