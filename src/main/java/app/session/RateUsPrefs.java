/*
 * Decides, from the default shared preferences, when the rating dialog may be shown. The setters
 * record a launch counter, a started-parking counter, the install time, the last time the dialog
 * was shown and a rated flag. canShowRateUsDialog reads all of these together.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RateUsPrefs {

    /**
     * Every condition must hold: not rated, at least 3 launches and 2 started parkings, more than
     * five days (5 × 86400000 ms) since install, and either never shown or last shown over 14 days
     * ago. For example, 3 launches, 2 parkings, installed 6 days ago and last shown 10 days ago
     * gives false until 4 more days pass.
     */
    public static boolean canShowRateUsDialog(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        boolean hasUserRated = prefs.getBoolean("pgo_hasUSerRatedApp", false);
        int appLaunchCount = prefs.getInt("pgo_appLaunchTime", 0);
        int startedParkingCount = prefs.getInt("pgo_startedParkingCount", 0);
        // A missing install time defaults to now, so the five-day check stays false until
        // setAppInstallTime has stored a time more than five days back.
        long installTime = prefs.getLong("pgo_appInstallTime", System.currentTimeMillis());
        long lastShowedTime = prefs.getLong("pgo_lastShowedRatingDialog", 0);
        if (!hasUserRated && appLaunchCount >= 3 && startedParkingCount >= 2 && System.currentTimeMillis() > installTime + 86400000l * 5 && (lastShowedTime == 0 || System.currentTimeMillis() > lastShowedTime + 86400000l * 14)) {
            return true;
        }
        return false;
    }

    /**
     * The key is named pgo_appLaunchTime but holds a count, which canShowRateUsDialog compares
     * with 3.
     */
    public static void increaseAppLaunchCount(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        int count = prefs.getInt("pgo_appLaunchTime", 0);
        prefs.edit().putInt("pgo_appLaunchTime", ++count).apply();
    }

    public static void increaseParkingCount(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        int count = prefs.getInt("pgo_startedParkingCount", 0);
        prefs.edit().putInt("pgo_startedParkingCount", ++count).apply();
    }

    public static void setUserHasRated(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        prefs.edit().putBoolean("pgo_hasUSerRatedApp", true).apply();
    }

    /**
     * Clears the counters and the rated flag but keeps the install time and the last-shown time,
     * so the 5-day and 14-day gaps still apply afterwards.
     */
    public static void reset(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        prefs.edit()
                .putInt("pgo_startedParkingCount", 0)
                .putInt("pgo_appLaunchTime", 0)
                .putBoolean("pgo_hasUSerRatedApp", false)
                .apply();
    }

    /**
     * Only the first call stores a time. Later calls keep the original install time.
     */
    public static void setAppInstallTime(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        if (!prefs.contains("pgo_appInstallTime")) {
            prefs.edit().putLong("pgo_appInstallTime", System.currentTimeMillis()).apply();
        }
    }

    public static void setLastShowedRatingDialogTime(Context c) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(c);
        prefs.edit().putLong("pgo_lastShowedRatingDialog", System.currentTimeMillis()).apply();
    }
}
