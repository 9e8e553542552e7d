package app.ui;

import android.util.Log;

import crash.CrashReporter;
import logging.AppLogger;

/**
 * The app's log calls. d/debug/w/warn go to logcat; log adds a crash-report breadcrumb;
 * logException reports a non-fatal; logPersistent also goes to the diagnostic log file.
 */
public final class Logger {
    private static final String TAG = "AnyPark";

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void log(String message) {
        CrashReporter.getInstance().log(message);
        AppLogger.log(message);
    }

    public static void logPersistent(String tag, String message) {
        Log.i(tag, String.valueOf(message));
        AppLogger.logPersistent(tag, message);
    }

    public static void logException(Throwable throwable) {
        CrashReporter.getInstance().recordException(throwable);
        AppLogger.log(Log.getStackTraceString(throwable));
    }

    /** message (e.g. the server's error text) is logged as a breadcrumb before the exception. */
    public static void logException(Throwable throwable, String message) {
        if (message != null) {
            CrashReporter.getInstance().log(message);
        }
        logException(throwable);
    }
}
