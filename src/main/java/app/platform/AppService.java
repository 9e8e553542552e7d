/*
 * Looks up this service's own manifest entry with its meta-data, and refuses binding by throwing.
 * getServiceInfo picks flags by platform level so that the entry is found even while the component
 * is disabled.
 */
package app.platform;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;

/**
 * Service that is never bound; only its manifest entry is read, including meta-data.
 */
public final class AppService extends Service {
    @NonNull
    public static ServiceInfo getServiceInfo(@NonNull Context context) throws PackageManager.NameNotFoundException {
        int flags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            flags = PackageManager.GET_META_DATA | Flags.getFlags();
        } else {
            flags = PackageManager.GET_META_DATA | PackageManager.GET_DISABLED_COMPONENTS;
        }
        // Throws NameNotFoundException when the package manager has no entry for this component.
        return context.getPackageManager().getServiceInfo(new ComponentName(context, AppService.class), flags);
    }

    @Override
    @NonNull
    public IBinder onBind(@NonNull Intent intent) {
        throw new UnsupportedOperationException();
    }

    public static class Flags {
        /**
         * The nested class holds the API 24 constant that is reached only behind the version check
         * in getServiceInfo, with the lint warning suppressed here.
         */
        @SuppressLint("InlinedApi")
        public static int getFlags() {
            return PackageManager.MATCH_DISABLED_COMPONENTS;
        }
    }
}
