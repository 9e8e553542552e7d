package app.session;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.BackendServer;
import backend.RenlazaServer;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.utils.GallevexServices.Services;
import com.gallevex.MainActivityV2;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.service.BackgroundService;

import app.login.LoginListener;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: the in-process backend, and a new user signed in the way the app does it (phone number, then the
 * SMS code, read from the backend's log), then the main screen as the login screen starts it.
 */
public final class TestSession {
    public static BackendServer backend;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static PrintStream console;

    private TestSession() {
    }

    public static void startBackend() {
        console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) {
                synchronized (log) { log.write(b); }
                console.write(b);
            }
        }, true));
        backend = BackendServer.start(0);
        backend.renlazaUrl(RenlazaServer.start(0).baseUrl());
        System.setProperty(GallevexApplication.BASE_URL_PROPERTY, backend.baseUrl());
    }

    public static void stopBackend() {
        System.clearProperty(GallevexApplication.BASE_URL_PROPERTY);
        backend.stop();
        System.setOut(console);
    }

    /** Registers +48 phone through LoginActivityV2 and confirms it with the SMS code; the session user is then set. */
    public static void signIn(String phone) throws InterruptedException {
        GallevexData.clear(false);
        LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
        List<String> events = new CopyOnWriteArrayList<>();
        login.addListener(new LoginListener() {
            @Override public void onLoginSuccess(boolean isNewUser) { events.add("success"); }
            @Override public void onServerError(Services service) { events.add("error " + service); }
            @Override public void onBusinessAccountsAvailable() { events.add("business"); }
            @Override public void onNoAccount() { events.add("no account"); }
            @Override public void onPhoneNumberRegistered() { events.add("registered"); }
        });
        await(() -> GallevexData.countries != null);
        login.signIn("48", phone);
        await(() -> events.contains("registered"));
        String code = null;
        synchronized (log) {
            Matcher m = Pattern.compile("\\+48 " + phone + ": your code is (\\d{4})").matcher(log.toString());
            while (m.find()) code = m.group(1);
        }
        assertTrue("no SMS code in the backend log", code != null);
        login.verifyCode(code);
        await(() -> events.contains("success") || events.contains("business"));
        if (events.contains("business")) { // more than one account: go on with the current one, as the chooser's default does
            login.sendCode(GallevexData.getCode(), -1);
            await(() -> events.contains("success"));
        }
        assertTrue(events.toString(), GallevexData.getGallevexUser() != null);
    }

    /** Starts the main screen for the signed-in user (as LoginActivityV2 does), with an optional intent data URI. */
    public static MainActivityV2 startMain(Intent intent) throws InterruptedException {
        if (intent == null) intent = new Intent();
        intent.setClass(GallevexApplication.instance, MainActivityV2.class);
        // bindService to the app's own BackgroundService: Android hands over the binder of the created service
        Intent bind = new Intent(GallevexApplication.instance, BackgroundService.class);
        BackgroundService service = Robolectric.buildService(BackgroundService.class, bind).create().get();
        shadowOf(GallevexApplication.instance).setComponentNameAndServiceForBindService(
                new ComponentName(GallevexApplication.instance, BackgroundService.class), service.onBind(bind));
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, intent).setup().get();
        await(() -> main.getFragmentChanger().getCurrentFragment() != null); // the user is loaded off the main thread
        idle(500);
        for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss(); // Robolectric has no Play services: its notice is shown at start
        while (shadowOf(main).getNextStartedActivity() != null) { } // the start-up location permission request, left unanswered
        return main;
    }

    /** Taps a side-menu entry (the menu opens the screen after its closing delay) and waits for a screen of that type. */
    public static <T extends Fragment> T openFromMenu(MainActivityV2 main, int itemId, Class<T> screen) throws InterruptedException {
        main.findViewById(itemId).performClick();
        return awaitScreen(main, screen);
    }

    public static <T extends Fragment> T awaitScreen(MainActivityV2 main, Class<T> screen) throws InterruptedException {
        await(() -> screen.isInstance(main.getFragmentChanger().getCurrentFragment()));
        return screen.cast(main.getFragmentChanger().getCurrentFragment());
    }

    /** Waits for a shown dialog that carries a message (a loading dialog has none) and returns it. */
    public static Dialog awaitMessageDialog() throws InterruptedException {
        await(() -> messageDialog() != null);
        return messageDialog();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Dialog messageDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (m != null && m.getText().length() > 0) return d;
        }
        return null;
    }

    /** Runs the main looper (and its clock) until the condition holds: replies come over the network. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the main looper run for a while, so that work the app posts (and replies in flight) can finish. */
    public static void idle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
