package com.fenronor.jedai.extension.traffic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.provider.Settings;

import com.fenronor.jedai.extension.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * B10 / C2: the traffic step of DeepMs' pulse stores a sample of the device's traffic counters in DeepMs'
 * LocalDatabase (network_usage); after a reboot, whose counters start again from zero,
 * the totals go on from the last stored sample. (The per-interface counters of the same step, TrafficStats.getRxBytes(iface),
 * have no Robolectric shadow, so that half is not run here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // SDK code: no need for the app's own start-up
public class TrafficSampleTest {
    @Test
    public void pulseStoresTrafficSamplesThatCarryOnAcrossReboots() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.BOOT_COUNT, 3);
        ShadowTrafficStats.setTotalRxBytes(10_000);
        ShadowTrafficStats.setTotalTxBytes(4_000);
        ShadowTrafficStats.setMobileRxBytes(2_500);
        TrafficManager.INSTANCE.saveTotalUsage(app);

        Settings.Global.putInt(app.getContentResolver(), Settings.Global.BOOT_COUNT, 4); // rebooted: counters restart
        ShadowTrafficStats.setTotalRxBytes(700);
        ShadowTrafficStats.setTotalTxBytes(300);
        ShadowTrafficStats.setMobileRxBytes(100);
        TrafficManager.INSTANCE.saveTotalUsage(app);

        LocalDatabase db = LocalDatabase.getInstance(app);
        try (Cursor c = db.rawQuery("SELECT rx_bytes_total, tx_bytes_total, rx_bytes_mobile FROM network_usage ORDER BY rowid")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(10_000, c.getLong(0));
            c.moveToNext();
            assertEquals(10_700, c.getLong(0));
            assertEquals(4_300, c.getLong(1));
            assertEquals(2_600, c.getLong(2));
        }
    }
}
