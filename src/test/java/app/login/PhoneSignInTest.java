package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.utils.GallevexServices.Services;
import com.gallevex.MainActivityV2;
import com.gallevex.login.LoginActivityV2;

import app.session.GallevexData;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Submit does nothing with no country chosen; a new user registers a phone number, a wrong SMS code shows the server's error, the right one logs in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSignInTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        // Robolectric adds windows as not visible unless asked, so views never get onVisibilityAggregated(true)
        // and the welcome Lottie animation (which the sign-in waits for) would never start.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        backend = BackendServer.start(0); // any free port on 127.0.0.1
        System.setProperty(GallevexApplication.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty(GallevexApplication.BASE_URL_PROPERTY);
        System.clearProperty("robolectric.areWindowsMarkedVisible");
        backend.stop();
    }

    @Test
    public void newUserSignsUpWithTheSmsCode() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream backendLog = new ByteArrayOutputStream(); // the SMS code is in the backend's log
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { backendLog.write(b); console.write(b); }
        }, true));
        try {
            GallevexData.clear(false);
            // Frames only when the clock is advanced: a drawn window has animations that never end here
            // (scroll bar fades), and unpaused frames would move the clock on by themselves forever.
            ShadowChoreographer.setPaused(true);
            LoginActivityV2 activity = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
            List<String> events = new CopyOnWriteArrayList<>();
            activity.addListener(new LoginListener() {
                @Override public void onLoginSuccess(boolean isNewUser) { events.add("success " + isNewUser); }
                @Override public void onServerError(Services service) { events.add("error " + service); }
                @Override public void onBusinessAccountsAvailable() { events.add("business"); }
                @Override public void onNoAccount() { events.add("no account"); }
                @Override public void onPhoneNumberRegistered() { events.add("registered"); }
            });
            await(() -> GallevexData.countries != null); // start-up check done: countries loaded
            await(() -> activity.isCurrentFragment(LoginWelcomeFragment.class)); // after the welcome animation
            assertTrue(activity.loadingAnimationEnded);

            activity.findViewById(R.id.btnLoginWelcomeStart).performClick();
            await(() -> activity.isCurrentFragment(SignupPhoneFragment.class));
            SignupPhoneFragment phone = (SignupPhoneFragment) activity.getCurrentFragment();
            phone.formViews.countrySpinner.clearButton.performClick(); // no country selected: submit does nothing
            phone.formViews.phoneField.setText("600100200");
            phone.formViews.submitButton.performClick();
            assertTrue(phone.formViews.submitButton.isClickable()); // no sign-in started

            activity.signIn("48", "600100200");
            await(() -> events.contains("registered"));
            Matcher sms = Pattern.compile("\\+48 600100200: your code is (\\d{4})").matcher(backendLog.toString());
            assertTrue(backendLog.toString(), sms.find());
            String code = sms.group(1);
            String wrong = code.substring(0, 3) + (char) ('0' + (code.charAt(3) - '0' + 1) % 10);

            activity.verifyCode(wrong);
            await(() -> events.contains("error PUT_VERIFY_CODE"));
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("The code is not correct.", message.getText().toString());

            activity.verifyCode(code);
            await(() -> events.contains("success true"));
            assertEquals("48600100200", GallevexData.getPhone());
            Intent main = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivityV2.class.getName(), main.getComponent().getClassName());
            assertTrue(main.getBooleanExtra("isFirstLogin", false));
            assertTrue(activity.isFinishing());
        } finally {
            System.setOut(console);
        }
    }

    /** Runs the main looper (and its clock, for animations) until the condition holds: replies come over the network. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
