package app.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.belnenor.pangousa.app.GallevexApplication;
import com.gallevex.login.LoginActivityV2;

import app.session.GallevexData;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/**
 * On the phone screen an empty or too short number keeps Next disabled, as the screen checks; a full
 * number enables it and Next registers the number and opens the SMS code screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberCheckTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        System.setProperty("robolectric.areWindowsMarkedVisible", "true"); // the welcome animation runs only in a visible window
        backend = BackendServer.start(0);
        System.setProperty(GallevexApplication.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(GallevexApplication.BASE_URL_PROPERTY);
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        backend.stop();
    }

    @Test
    public void emptyOrShortNumberIsRefused() throws Exception {
        GallevexData.clear(false);
        ShadowChoreographer.setPaused(true);
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        await(() -> login.isCurrentFragment(LoginWelcomeFragment.class));
        login.getCurrentFragment().requireView().findViewById(R.id.btnLoginWelcomeStart).performClick();
        await(() -> login.isCurrentFragment(SignupPhoneFragment.class) && login.getCurrentFragment().isResumed());
        SignupPhoneFragment.FormViews form = ((SignupPhoneFragment) login.getCurrentFragment()).formViews;

        assertFalse(form.submitButton.isEnabled());
        form.phoneField.setText("60010");
        assertFalse(form.submitButton.isEnabled());
        form.phoneField.setText("600100300");
        assertTrue(form.submitButton.isEnabled());
        form.phoneField.setText("");
        assertFalse(form.submitButton.isEnabled());

        form.phoneField.setText("600100300");
        form.submitButton.performClick();
        await(() -> login.isCurrentFragment(SignupCodeFragment.class) && login.getCurrentFragment().isResumed());
        assertFalse(login.getCurrentFragment().requireView().findViewById(R.id.buttonLoginCodeConfirm).isEnabled()); // no code typed yet
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
