package logging;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belnenor.pangousa.app.GallevexApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The diagnostic log the user can switch on in Information and send to support. Lines are
 * appended to a file under files/logs while logging is enabled; the file starts over once it
 * passes MAX_SIZE.
 */
public final class AppLogger {
    private static final String PREF_ENABLED = "diagnostic_logs_enabled";
    private static final long MAX_SIZE = 2L * 1024 * 1024;
    private static final AppLogger INSTANCE = new AppLogger();

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    private static File logDir(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        return dir;
    }

    public static File getLogFile(Context context) {
        return new File(logDir(context), "app_log.txt");
    }

    /** The archive that is shared through the file provider. */
    public static File getFileToSend(Context context) {
        return new File(logDir(context), "app_logs.zip");
    }

    public static boolean isEnabled() {
        Context context = GallevexApplication.instance;
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_ENABLED, false);
    }

    /** Switching off also deletes the collected log. */
    public static void setEnabled(boolean enabled) {
        Context context = GallevexApplication.instance;
        if (context == null) return;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_ENABLED, enabled).apply();
        if (!enabled) {
            getLogFile(context).delete();
        }
    }

    public static void log(String message) {
        write(null, message);
    }

    public static void logPersistent(String tag, String message) {
        write(tag, message);
    }

    private static synchronized void write(String tag, String message) {
        Context context = GallevexApplication.instance;
        if (context == null || !isEnabled()) return;
        File file = getLogFile(context);
        if (file.length() > MAX_SIZE) {
            file.delete();
        }
        StringBuilder line = new StringBuilder()
                .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()))
                .append(' ');
        if (tag != null) line.append('[').append(tag).append("] ");
        line.append(message).append('\n');
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(line.toString());
        } catch (IOException e) {
            Log.w("AppLogger", "Cannot write the log file", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
