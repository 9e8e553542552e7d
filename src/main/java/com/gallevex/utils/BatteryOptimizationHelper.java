package com.gallevex.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import app.ui.Logger;

/**
 * Battery optimization (Doze) delays the background parking checks and reminders, so the app asks
 * to be exempted from it.
 */
public class BatteryOptimizationHelper {

    /** True while the system still applies battery optimization to this app. */
    public boolean areBatteryOptimizationsActive(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the system to exempt the app; where that request cannot be shown, opens the list of
     * battery optimization settings instead.
     */
    @SuppressLint("BatteryLife")
    public void requestBatteryOptimizationsOrOpenEditView(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Intent request = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                Uri.parse("package:" + context.getPackageName()));
        try {
            context.startActivity(request);
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            } catch (ActivityNotFoundException e2) {
                Logger.logException(e2);
            }
        }
    }
}
