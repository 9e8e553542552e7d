package app.testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.RenlazaServer;

import com.belnenor.pangousa.app.GallevexApplication;
import com.belnenor.pangousa.utils.GallevexServices.Services;
import com.gallevex.MainActivityV2;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.service.BackgroundService;

import app.login.LoginListener;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * For the job tests: the backend stand-in on a free port, a new user signed in through the login screen with the
 * SMS code from the backend's log, and the main screen as the app opens it on a later start.
 */
public final class SignedInApp {
    private SignedInApp() {
    }

    public static BackendServer startBackend() {
        BackendServer backend = BackendServer.start(0);
        backend.renlazaUrl(RenlazaServer.start(0).baseUrl());
        System.setProperty(GallevexApplication.BASE_URL_PROPERTY, backend.baseUrl());
        return backend;
    }

    public static void stopBackend(BackendServer backend) {
        System.clearProperty(GallevexApplication.BASE_URL_PROPERTY);
        backend.stop();
    }

    /** Signs up +48 phone through LoginActivityV2, then starts MainActivityV2 and waits for its first screen. */
    public static MainActivityV2 signInAndOpenMain(String phone) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { log.write(b); console.write(b); }
        }, true));
        try {
            GallevexData.clear(false);
            LoginActivityV2 login = Robolectric.buildActivity(LoginActivityV2.class).setup().get();
            List<String> events = new CopyOnWriteArrayList<>();
            login.addListener(new LoginListener() {
                @Override public void onLoginSuccess(boolean isNewUser) { events.add("success"); }
                @Override public void onServerError(Services service) { events.add("error " + service); }
                @Override public void onBusinessAccountsAvailable() { }
                @Override public void onNoAccount() { }
                @Override public void onPhoneNumberRegistered() { events.add("registered"); }
            });
            await(() -> GallevexData.countries != null);
            login.signIn("48", phone);
            await(() -> events.contains("registered"));
            Matcher sms = Pattern.compile("\\+48 " + phone + ": your code is (\\d{4})").matcher(log.toString());
            assertTrue(log.toString(), sms.find());
            login.verifyCode(sms.group(1));
            await(() -> events.contains("success"));
        } finally {
            System.setOut(console);
        }
        // as Android does: the main screen binds the app's background service, which answers with its own binder
        BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BackgroundService.class),
                service.onBind(new Intent(RuntimeEnvironment.getApplication(), BackgroundService.class)));
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityV2.class)).setup().get();
        await(() -> main.getFragmentChanger().getCurrentFragment() != null);
        return main;
    }

    /** Shows a screen the way the app's own entries do (FragmentChanger.showFragment, kept on the back stack). */
    public static <F extends Fragment> F show(MainActivityV2 main, F screen) throws InterruptedException {
        main.getFragmentChanger().showFragment(screen, true);
        return screen(main, screen.getClass());
    }

    /** Waits until the main screen shows a resumed screen of this class. */
    @SuppressWarnings("unchecked")
    public static <F> F screen(MainActivityV2 main, Class<?> type) throws InterruptedException {
        await(() -> type.isInstance(main.getFragmentChanger().getCurrentFragment())
                && main.getFragmentChanger().getCurrentFragment().isResumed());
        return (F) main.getFragmentChanger().getCurrentFragment();
    }

    /** Taps the view: a button wrapped in a frame (e.g. MaterialLoadingButton) takes the tap itself. */
    public static void click(Fragment screen, int id) {
        View v = screen.requireView().findViewById(id);
        while (!v.hasOnClickListeners() && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) v = ((ViewGroup) v).getChildAt(0);
        assertTrue("not clickable: " + screen.getResources().getResourceEntryName(id), v.isShown() && v.isEnabled());
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list row at position, once the list has it: the shown row, or one its adapter binds (rows below the small screen). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static View row(RecyclerView list, int position) throws InterruptedException {
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) return shown.itemView;
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the list row at position. */
    public static void tapRow(RecyclerView list, int position) throws InterruptedException {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper (and its clock, for polls and animations) until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
