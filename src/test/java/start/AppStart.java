package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;
import backend.RenlazaServer;

import com.belnenor.pangousa.app.GallevexApplication;
import com.gallevex.login.LauncherActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start, as Android starts it, under Robolectric: the backend replacements on 127.0.0.1, then the
 * Application (GallevexApplication, made by Robolectric from the manifest), then LauncherActivity from the
 * launcher's intent, then the screen it routes to. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void startBackend() { // before the Application is made, as it reads the backend's address
        BackendServer backend = BackendServer.start(Integer.getInteger("gallevex.port", 0));
        backend.renlazaUrl(RenlazaServer.start(0).baseUrl());
        System.setProperty(GallevexApplication.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(classOf(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + screen.getClass().getName() + " (backend " + System.getProperty(
                GallevexApplication.BASE_URL_PROPERTY) + ")");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
