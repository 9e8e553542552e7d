package com.belnenor.pangousa.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.core.content.pm.PackageInfoCompat;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belnenor.pangousa.R;
import com.belnenor.pangousa.app.analytics.AppsFlyerHelper;
import com.belnenor.pangousa.app.analytics.MixpanelHelper;
import com.gallevex.MainActivityV2;
import com.google.gson.Gson;

import app.fragment.AnalyticsManager;
import app.session.AvatarListener;
import app.ui.Logger;
import app.ui.PermissionUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: app-wide context, version info, the shared Gson and Volley queue, the default
 * preferences, the service log and the user's avatar.
 */
public class GallevexApplication extends Application {

    /** Manifest meta-data (in application) holding the base URL of the services used before log-in. */
    public static final String BASE_URL_META_DATA = "com.belnenor.pangousa.BASE_URL";
    /** System property that overrides the manifest value, e.g. to point tests at a local server. */
    public static final String BASE_URL_PROPERTY = "gallevex.baseUrl";

    public static GallevexApplication instance;
    public static Context context;
    public static Context appContext;
    /** Shared parser; parsers lock on it, so parses run one at a time. */
    public static final Gson gson = new Gson();
    /**
     * Base URL of the services that need no signed-in user (sign-up, countries, log-in, upgrade).
     * Set in onCreate from the system property or the manifest meta-data.
     */
    public static String appName;
    public static String versionName;
    /** Sent as the X-Gallevex-Ver header, so kept as a string. */
    public static String versionCode;
    public static float density = 1.0f;
    /** True in debuggable builds: service traffic is then written to logcat and the service log. */
    public static boolean flagEnabled;

    private static RequestQueue requestQueue;
    private static MainActivityV2 frontActivity;
    private static final List<AvatarListener> avatarListeners = new CopyOnWriteArrayList<>();
    private static final ExecutorService avatarExecutor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = this;
        appContext = getApplicationContext();
        flagEnabled = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        density = getResources().getDisplayMetrics().density;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            versionCode = String.valueOf(PackageInfoCompat.getLongVersionCode(info));
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        appName = readBaseUrl();
        registerActivityLifecycleCallbacks(new FrontActivityTracker());

        // Channels exist only from API 26. The parking reminders (PretimeReminderService,
        // ParkingNotifications) post to this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel reminderChannel = new NotificationChannel("com.gallevex.CHANNEL_PARKING_REMINDER", getString(R.string.parking_reminder_title), NotificationManager.IMPORTANCE_HIGH);
            reminderChannel.setBypassDnd(true);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(reminderChannel);
        }

        AnalyticsManager.init(this);
        AppsFlyerHelper.init(this);
        MixpanelHelper.init(this);
    }

    /**
     * The system property wins over the manifest meta-data; a trailing '/' is dropped because the
     * service paths start with one.
     */
    private String readBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            try {
                ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (ai.metaData != null) {
                    url = ai.metaData.getString(BASE_URL_META_DATA);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logException(e);
            }
        }
        while (url != null && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext);
        }
        return requestQueue;
    }

    /** The main activity while it is resumed, else null. */
    public static MainActivityV2 getFrontActivity() {
        return frontActivity;
    }

    // ---- preferences (default shared preferences) ----

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }

    public static void savePreference(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void savePreference(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void savePreference(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    public static void savePreference(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getStringPref(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int getIntPref(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    // ---- service log (debuggable builds) ----

    private static File getLogFile() {
        return new File(instance.getFilesDir(), "service_log.txt");
    }

    public static synchronized void addLog(String text) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(getLogFile(), true);
            writer.write(text);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static synchronized void eraseLog() {
        getLogFile().delete();
    }

    // ---- avatar ----

    public static void addAvatarChangedListener(AvatarListener listener) {
        if (listener != null && !avatarListeners.contains(listener)) {
            avatarListeners.add(listener);
        }
    }

    public static void removeAvatarChangedListener(AvatarListener listener) {
        avatarListeners.remove(listener);
    }

    private static File getAvatarFile() {
        return new File(instance.getFilesDir(), PermissionUtils.getAvatarFileName());
    }

    /** Decodes the stored avatar off the main thread and hands it (null if none) to the listeners. */
    public static void loadAvatar() {
        avatarExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                File file = getAvatarFile();
                if (file.exists() && file.length() > 0) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }
                notifyAvatarChanged(bitmap);
            }
        });
    }

    /** Shows no avatar; the stored file stays. */
    public static void clearAvatar() {
        notifyAvatarChanged(null);
    }

    /** Removes the stored avatar file and shows no avatar. */
    public static void deleteAvatar() {
        avatarExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getAvatarFile().delete();
                notifyAvatarChanged(null);
            }
        });
    }

    private static void notifyAvatarChanged(final Bitmap bitmap) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AvatarListener listener : avatarListeners) {
                    listener.onAvatarChanged(bitmap);
                }
            }
        });
    }

    private static final class FrontActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof MainActivityV2) {
                frontActivity = (MainActivityV2) activity;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (activity == frontActivity) {
                frontActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == frontActivity) {
                frontActivity = null;
            }
        }
    }
}
