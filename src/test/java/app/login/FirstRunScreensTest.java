package app.login;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.belnenor.pangousa.utils.GallevexServices;
import com.gallevex.MainActivityV2;
import com.gallevex.SignedInDriver;
import com.gallevex.model.user.GallevexUser;

import callerix.PremiumExplanationFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * After the first login the main screen shows the congratulations screen; its newsletter offer takes an
 * e-mail address only with both consents ticked, saves the consent on the server and goes on to the premium
 * offer stacked under the first-run screens for a user without the subscription.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunScreensTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = SignedInDriver.startBackend();
    }

    @After
    public void closeScreen() {
        SignedInDriver.closeMain();
    }

    @AfterClass
    public static void stopBackend() {
        SignedInDriver.stopBackend(backend);
    }

    @Test
    public void newsletterConsentIsSavedAndLeadsOn() throws Exception {
        SignedInDriver.signUpWithCar();
        MainActivityV2 main = SignedInDriver.startMain(new Intent().putExtra("isFirstLogin", true)); // as LoginActivityV2 starts it
        await(() -> current(main) instanceof CongratulationsFragment && current(main).isResumed());
        View congratulations = current(main).requireView();
        assertEquals(View.VISIBLE, congratulations.findViewById(R.id.layout_congratulations_ageWrapper).getVisibility()); // no e-mail yet

        click(congratulations.findViewById(R.id.button_congratulations_yes));
        await(() -> current(main) instanceof NewsletterFragment && current(main).isResumed());
        NewsletterFragment newsletter = (NewsletterFragment) current(main);
        assertFalse(newsletter.submitButton.isEnabled());
        newsletter.emailField.setText("driver@example.com");
        newsletter.termsCheckbox.checkBox.setChecked(true);
        assertFalse(newsletter.submitButton.isEnabled()); // both consents are required
        newsletter.marketingCheckbox.checkBox.setChecked(true);
        assertTrue(newsletter.submitButton.isEnabled());
        click(newsletter.submitButton);

        await(() -> current(main) instanceof PremiumExplanationFragment); // the screen stacked under the first-run ones
        GallevexUser saved = (GallevexUser) SignedInDriver.call(GallevexServices::getAccountDetails).get(0);
        assertEquals("1", saved.getSettingValue("email_marketing_confirmed"));
        assertEquals("1", saved.getSettingValue("sms_marketing_confirmed"));
        assertEquals("driver@example.com", saved.email);
    }

    private static Fragment current(MainActivityV2 main) {
        return main.getFragmentChanger().getCurrentFragment();
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
