package start;

import static com.gallevex.SignedInDriver.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallevex.MainActivityV2;
import com.gallevex.R;
import com.gallevex.SignedInDriver;
import com.gallevex.login.LauncherActivity;
import com.gallevex.login.LoginActivityV2;
import com.gallevex.view.ConfirmationBoxView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.account.ParkingMapFragment;
import app.login.SignupCodeFragment;
import app.ui.fragments.BaseFragment;
import app.login.SignupPhoneFragment;
import app.session.GallevexData;

import callerix.PremiumExplanationFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The way in by touch on a 360 x 740 dp phone, from the launcher: each screen's controls that the code uses are
 * laid out, on the screen and reached by a touch at their centre. Each screen's picture and view list are written
 * to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    private static final File SCREENS = new File("target/screens");
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static final List<String> FAULTS = new ArrayList<>();

    @BeforeClass
    public static void startBackend() { // the SMS code is read from the backend's log
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override public void write(int b) { LOG.write(b); console.write(b); }
        }, true));
        SignedInDriver.startBackend();
    }

    @Test
    public void walkFromTheStart() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        LoginActivityV2 login = (LoginActivityV2) next(launcher);
        View screen = root(login);
        await(() -> GallevexData.countries != null);
        snap(screen, "1-welcome");
        touch(screen, screen.findViewById(R.id.btnLoginWelcomeStart));

        await(() -> login.getCurrentFragment() instanceof SignupPhoneFragment);
        ((EditText) screen.findViewById(R.id.phone_field)).setText("600123456");
        ShadowLooper.idleMainLooper();
        snap(screen, "2-phone");
        touch(screen, screen.findViewById(R.id.submit_button));

        await(() -> login.getCurrentFragment() instanceof SignupCodeFragment && login.getCurrentFragment().isResumed());
        Matcher sms = Pattern.compile("\\+\\d+ 600123456: your code is (\\d{4})").matcher(LOG.toString());
        assertTrue(sms.find());
        int[] boxes = {R.id.editText_loginCode_code0, R.id.editText_loginCode_code1, R.id.editText_loginCode_code2, R.id.editText_loginCode_code3};
        for (int i = 0; i < 4; i++) ((EditText) screen.findViewById(boxes[i])).setText(sms.group(1).substring(i, i + 1));
        touch(screen, ((ConfirmationBoxView) screen.findViewById(R.id.signupTermsConfirm)).checkBox);
        touch(screen, ((ConfirmationBoxView) screen.findViewById(R.id.signupPrivacyConfirm)).checkBox);
        snap(screen, "3-code");
        touch(screen, screen.findViewById(R.id.buttonLoginCodeConfirm));

        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SignedInDriver.bindableBackgroundService();
        MainActivityV2 main = (MainActivityV2) next(login);
        View frame = root(main);
        await(() -> main.getFragmentChanger().getCurrentFragment() != null && main.getFragmentChanger().getCurrentFragment().isResumed());
        snap(frame, "4-congratulations");
        touch(frame, frame.findViewById(R.id.button_congratulations_continue));
        await(() -> main.getFragmentChanger().getCurrentFragment() instanceof PremiumExplanationFragment
                && main.getFragmentChanger().getCurrentFragment().isResumed());
        snap(frame, "5-premium");
        touch(frame, frame.findViewById(R.id.pgo_premium_remind_later));
        await(() -> main.getFragmentChanger().getCurrentFragment() instanceof ParkingMapFragment
                && main.getFragmentChanger().getCurrentFragment().isResumed());
        snap(frame, "6-map");
        openAndLook(main, frame.findViewById(R.id.parking_button), "7-"); // the map's first control

        int[] menu = {R.id.gallevex_tv_menu_mycars_txt, R.id.gallevex_tv_menu_account_details_txt, R.id.gallevex_tv_menu_history_txt,
                R.id.gallevex_tv_menu_inbox_txt, R.id.gallevex_tv_menu_information_txt, R.id.gallevex_tv_menu_highways,
                R.id.gallevex_tv_menu_invite_new_driver_txt, R.id.gallevex_tv_menu_redeem_coupon_txt};
        for (int item : menu) {
            touch(frame, navigationButton(frame.findViewById(R.id.toolbar)));
            settle(frame);
            snap(frame, "8-drawer");
            openAndLook(main, frame.findViewById(item), "9-");
        }
        assertTrue(String.join("\n", FAULTS), FAULTS.isEmpty());
    }

    /** Touches a control of the main screen, looks at the screen, dialog or activity it opens, and goes back to the map. */
    static void openAndLook(MainActivityV2 main, View control, String prefix) throws Exception {
        View frame = root(main);
        while (shadowOf(main).getNextStartedActivity() != null) { } // those the main screen started by itself
        Fragment before = main.getFragmentChanger().getCurrentFragment();
        int dialogs = ShadowDialog.getShownDialogs().size();
        String name = prefix + entry(control);
        touch(frame, control);
        await(() -> main.getFragmentChanger().getCurrentFragment() != before && main.getFragmentChanger().getCurrentFragment().isResumed()
                || ShadowDialog.getShownDialogs().size() > dialogs || shadowOf(main).peekNextStartedActivity() != null);
        settle(frame);
        await(() -> !(main.getFragmentChanger().getCurrentFragment() instanceof BaseFragment)
                || ((BaseFragment) main.getFragmentChanger().getCurrentFragment()).contentView.getVisibility() != View.VISIBLE); // loaded
        if (shadowOf(main).peekNextStartedActivity() != null) {
            Activity other = next(main);
            snap(root(other), name + "-" + other.getClass().getSimpleName());
            other.finish();
        } else if (ShadowDialog.getShownDialogs().size() > dialogs) {
            Dialog d = ShadowDialog.getLatestDialog();
            snap(d.getWindow().getDecorView(), name);
            d.dismiss();
        } else {
            snap(frame, name + "-" + main.getFragmentChanger().getCurrentFragment().getClass().getSimpleName());
            for (int i = 0; i < 3 && !(main.getFragmentChanger().getCurrentFragment() instanceof ParkingMapFragment); i++) {
                main.onBackPressed(); // the device's back key
                settle(frame);
            }
        }
        settle(frame);
    }

    /** Lets animations run their frames; drawing the window, as a device does each frame, moves the drawer's slide on. */
    static void settle(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
    }

    /** The toolbar's navigation (menu) button. */
    static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        throw new AssertionError("no navigation button");
    }

    // --- driving and looking -------------------------------------------------------------------------------

    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from, intent != null);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A real touch at the view's centre, sent to its window: it fails when the view is 0 px, off the screen or covered. */
    static void touch(View root, View v) {
        String name = name(v);
        assertTrue(name + " not shown", v.isShown());
        assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        assertTrue(name + " off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View hit = hit(root, x, y);
        assertTrue(name + " covered by " + name(hit), hit != null && (hit == v || isAncestor(v, hit) || isAncestor(hit, v)));
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The topmost clickable view under the point, as the window would give it the touch. */
    static View hit(View v, float x, float y) {
        if (v.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) return null;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View h = hit(g.getChildAt(i), x, y);
                if (h != null) return h;
            }
        }
        return v.isClickable() || v.isFocusable() && v instanceof EditText ? v : null;
    }

    static boolean isAncestor(View parent, View child) {
        for (Object p = child.getParent(); p instanceof View; p = ((View) p).getParent()) if (p == parent) return true;
        return false;
    }

    static String name(View v) {
        if (v == null) return "nothing";
        String id = v.getId() == View.NO_ID ? "" : "#" + entry(v);
        return v.getClass().getSimpleName() + id;
    }

    static String entry(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(v.getId());
        }
    }

    /**
     * Writes the screen's picture and view list, and fails on a control or text that code looks up (a view with an
     * id) which is shown but 0 px or off the screen with no scrolling parent.
     */
    static void snap(View root, String name) throws Exception {
        SCREENS.mkdirs();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> faults = new ArrayList<>();
        StringBuilder list = new StringBuilder();
        list(root, root, "", list, faults);
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name + ".txt"))) {
            out.write(list.toString().getBytes("UTF-8"));
        }
        if (!faults.isEmpty()) FAULTS.add(name + ": " + faults);
    }

    private static void list(View root, View v, String indent, StringBuilder out, List<String> faults) {
        Rect r = new Rect();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String state = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        out.append(indent).append(name(v)).append(' ').append(at[0]).append(',').append(at[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(state).append(text).append('\n');
        if (v.getVisibility() != View.VISIBLE) return;
        boolean control = v instanceof TextView || v instanceof ImageView || v.isClickable();
        if (control && v.getId() != View.NO_ID && v.isShown() && !scrolls(v)) {
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(name(v) + " is 0 px");
            else if (!v.getGlobalVisibleRect(r) || at[0] + v.getWidth() / 2 > root.getWidth() || at[1] + v.getHeight() / 2 > root.getHeight())
                faults.add(name(v) + " is off the screen");
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) list(root, ((ViewGroup) v).getChildAt(i), indent + "  ", out, faults);
    }

    private static boolean scrolls(View v) {
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent())
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1)
                    || p instanceof android.widget.ScrollView || p instanceof androidx.core.widget.NestedScrollView
                    || p instanceof androidx.recyclerview.widget.RecyclerView || p instanceof android.widget.AdapterView)
                return true;
        return false;
    }
}
