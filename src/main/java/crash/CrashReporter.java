package crash;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports breadcrumbs, custom keys and non-fatal exceptions to Crashlytics. Everything also goes
 * to logcat, which is all that happens while Firebase is not initialized.
 */
public final class CrashReporter {
    private static final String TAG = "CrashReporter";
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    private static FirebaseCrashlytics crashlytics() {
        try {
            return FirebaseCrashlytics.getInstance();
        } catch (IllegalStateException notInitialized) {
            return null;
        }
    }

    public void log(String message) {
        Log.i(TAG, String.valueOf(message));
        FirebaseCrashlytics c = crashlytics();
        if (c != null) c.log(String.valueOf(message));
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "Non-fatal", throwable);
        FirebaseCrashlytics c = crashlytics();
        if (c != null) c.recordException(throwable);
    }

    public void setCustomKey(String key, String value) {
        FirebaseCrashlytics c = crashlytics();
        if (c != null) c.setCustomKey(key, value == null ? "" : value);
    }

    public void setCustomKey(String key, boolean value) {
        FirebaseCrashlytics c = crashlytics();
        if (c != null) c.setCustomKey(key, value);
    }

    public void setCustomKey(String key, int value) {
        FirebaseCrashlytics c = crashlytics();
        if (c != null) c.setCustomKey(key, value);
    }
}
