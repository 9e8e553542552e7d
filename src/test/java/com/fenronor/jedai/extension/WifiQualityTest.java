package com.fenronor.jedai.extension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * B11 Wi-Fi quality: on the home Wi-Fi, DeepMs' Wi-Fi scan samples the link (wifi_quality_data), and the daily work
 * turns the samples into the home Wi-Fi microsegments (link-speed shares, quality levels).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiQualityTest {
    @Test
    public void homeWifiSamplesBecomeQualityMicrosegments() {
        Application app = RuntimeEnvironment.getApplication();
        LocalDatabase.getInstance(app).deleteDatabase(app); // DeepMs keeps one database per process: start afresh
        DeepMs.getPreferences(app).edit().putBoolean("home_wifi_connected", true).commit();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(400);
        shadowOf(info).setFrequency(5180);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);

        WifiScanner.scan(app);
        WifiScanner.scan(app); // within 5 minutes: no second sample
        WifiQualityRecorder.aggregateWifiQuality(app);

        assertEquals("1", stat(app, "SELECT COUNT(*) FROM wifi_quality_data"));
        assertEquals(5180, Double.parseDouble(latest(app, MsList.MsEntry.HomeWifiAverageFrequency)), 0);
        assertEquals(1, Double.parseDouble(latest(app, MsList.MsEntry.HomeWifi300To900LinkSpeedPercentage)), 0);
        assertEquals("Good", latest(app, MsList.MsEntry.HomeWifiQualityLevelAlways));
        assertEquals("Good", latest(app, MsList.MsEntry.HomeWifiQualityLevelInUse));
    }

    private static String latest(Application app, MsList.MsEntry entry) {
        return stat(app, "SELECT COALESCE(StringValue, DecimalValue, IntegerValue) FROM stats_data WHERE Name = ? "
                + "ORDER BY rowid DESC", entry.Name());
    }

    private static String stat(Application app, String sql, String... args) {
        try (Cursor c = LocalDatabase.getInstance(app).rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
