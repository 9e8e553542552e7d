package com.fenronor.jedai.extension;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.util.Collections;

/**
 * B11 cellular: the pulse's signal step samples the cellular connection (cell_data); the daily work turns the
 * samples into the generation microsegments and the home country (most frequent SIM country).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CellularGenerationsTest {
    @Test
    public void cellSamplesBecomeGenerationSharesAndHomeCountry() {
        Application app = RuntimeEnvironment.getApplication();
        LocalDatabase.getInstance(app).deleteDatabase(app); // DeepMs keeps one database per process: start afresh
        TelephonyManager tm = app.getSystemService(TelephonyManager.class);
        shadowOf(tm).setSimCountryIso("DE");
        shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.<CellSignalStrength>singletonList(
                CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).setRssi(-70).build())).build());

        SignalCollector.collect(app);
        SignalCollector.collect(app); // within 15 minutes: no second sample
        NetworkInterfaceUtils.INSTANCE.updateCellularGenerations(app);
        DeepMs.updateHomeCountry(app);

        assertEquals("1", value(app, "SELECT COUNT(*) FROM cell_data"));
        assertEquals("[0,0,0,100,0]", value(app, "SELECT StringValue FROM stats_data WHERE Name = ? AND TimeRange = 'last7Days'",
                MsList.MsEntry.CellularNetworkGenerationHistogram.Name()));
        assertEquals("4G", value(app, "SELECT StringValue FROM stats_data WHERE Name = ? AND TimeRange = 'yesterday'",
                MsList.MsEntry.CellularNetworkGenerationMostFrequent.Name()));
        assertEquals("de", value(app, "SELECT StringValue FROM stats_data WHERE Name = ?", MsList.MsEntry.UserCountry.Name()));
    }

    private static String value(Application app, String sql, String... args) {
        try (Cursor c = LocalDatabase.getInstance(app).rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
