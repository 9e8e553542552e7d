package app.dialogs;

import static app.session.TestSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallevex.MainActivityV2;
import com.gallevex.R;

import app.session.TestSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A promotion code entered from the side menu is redeemed once; entered again, the server's refusal stays in the dialog. */
@RunWith(RobolectricTestRunner.class)
public class RedeemCodeTest {
    @BeforeClass public static void start() { TestSession.startBackend(); }
    @AfterClass public static void stop() { TestSession.stopBackend(); }

    @Test
    public void codeIsRedeemedOnceThenRefused() throws Exception {
        TestSession.signIn("600240024");
        MainActivityV2 main = TestSession.startMain(null);

        RedeemCodeDialog dialog = openDialog(main);
        assertFalse(dialog.redeemButton.isEnabled()); // nothing typed yet
        dialog.codeInput.setText("free60");
        dialog.redeemButton.performClick();
        await(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
        assertEquals("60 free parking minutes were added to your account.", ShadowToast.getTextOfLatestToast());

        RedeemCodeDialog again = openDialog(main);
        again.codeInput.setText("FREE60");
        again.redeemButton.performClick();
        await(() -> again.messageView.getText().length() > 0 && again.redeemButton.isEnabled());
        assertEquals("This code was already used.", again.messageView.getText().toString());
        assertTrue(again.getDialog().isShowing());
    }

    private static RedeemCodeDialog openDialog(MainActivityV2 main) throws InterruptedException {
        main.findViewById(R.id.gallevex_tv_menu_redeem_coupon_txt).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("pgo_dialog_redeemCode") instanceof RedeemCodeDialog
                && ((RedeemCodeDialog) main.getSupportFragmentManager().findFragmentByTag("pgo_dialog_redeemCode")).redeemButton != null);
        return (RedeemCodeDialog) main.getSupportFragmentManager().findFragmentByTag("pgo_dialog_redeemCode");
    }
}
