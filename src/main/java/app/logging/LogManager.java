package app.logging;

import android.util.Log;

/** Logcat logger under one tag; debug lines are written only when that tag is loggable at DEBUG. */
public class LogManager {
    private static final LogManager DEFAULT_LOGGER = new LogManager("FirebaseCrashlytics");

    private final String tag;

    public LogManager(String tag) {
        this.tag = tag;
    }

    public static LogManager getLogger() {
        return DEFAULT_LOGGER;
    }

    public void d(String text) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, text);
        }
    }
}
