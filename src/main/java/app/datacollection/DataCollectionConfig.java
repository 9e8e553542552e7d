/*
 * Decides whether data collection starts enabled and caches that answer. The constructor moves to
 * device-protected storage where the platform has it, opens a private preferences file named from
 * the given suffix, and computes enabled once: a stored preference wins, then a boolean in the
 * manifest meta-data, then true. isEnabled returns the cached value under the instance lock.
 */
package app.datacollection;

import androidx.core.content.ContextCompat;
import com.google.firebase.events.Publisher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DataCollectionConfig {
    /**
     * The stored preference and the manifest meta-data entry use the same key string.
     */
    private static final String DATA_COLLECTION_DEFAULT_ENABLED_PREF = "firebase_data_collection_default_enabled";
    private static final String MANIFEST_DATA_COLLECTION_DEFAULT_ENABLED = "firebase_data_collection_default_enabled";

    public final Context context;
    public final SharedPreferences prefs;
    public final Publisher observer;

    public boolean enabled;

    public DataCollectionConfig(final Context context, final String persistenceKeySuffix, final Publisher observer) {
        // From API 24 on, preferences live in device-protected storage, which the platform makes
        // readable before the user first unlocks the device.
        this.context = getDeviceProtectedContext(context);
        // Each suffix gets its own preferences file.
        this.prefs = this.context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKeySuffix, Context.MODE_PRIVATE);
        this.observer = observer;
        this.enabled = readDefaultEnabled();
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public final boolean readDefaultEnabled() {
        if (prefs.contains(DATA_COLLECTION_DEFAULT_ENABLED_PREF)) {
            return prefs.getBoolean(DATA_COLLECTION_DEFAULT_ENABLED_PREF, true);
        }

        return readManifestDefault();
    }

    public final boolean readManifestDefault() {
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA is needed for metaData to be filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null
                        && applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey(MANIFEST_DATA_COLLECTION_DEFAULT_ENABLED)) {
                    return applicationInfo.metaData.getBoolean(MANIFEST_DATA_COLLECTION_DEFAULT_ENABLED);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // Fall through to the Firebase default of enabled.
        }

        // Reached when there is no package manager, no meta-data, no such key, or the package is
        // not found.
        return true;
    }

    public static Context getDeviceProtectedContext(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return context;
        }

        return ContextCompat.createDeviceProtectedStorageContext(context);
    }
}
