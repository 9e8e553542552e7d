package app.ui;

import android.util.Log;

import com.belnenor.pangousa.app.GallevexApplication;

/**
 * Logcat output for debuggable builds only (GallevexApplication.flagEnabled).
 */
public final class DebugLog {
    private DebugLog() {
    }

    public static void d(String tag, String message) {
        if (GallevexApplication.flagEnabled) Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        if (GallevexApplication.flagEnabled) Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        if (GallevexApplication.flagEnabled) Log.i(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        if (GallevexApplication.flagEnabled) Log.e(tag, String.valueOf(message));
    }
}
