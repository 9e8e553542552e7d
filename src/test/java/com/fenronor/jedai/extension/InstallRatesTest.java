package com.fenronor.jedai.extension;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * B13 installed apps: the package receiver DeepMs registers records installs and removals (app updates are not
 * counted), and the daily work turns them into install / uninstall rates per day among the microsegments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallRatesTest {
    @Test
    public void packageEventsBecomeDailyInstallAndUninstallRates() {
        Application app = RuntimeEnvironment.getApplication();
        LocalDatabase.getInstance(app).deleteDatabase(app); // DeepMs keeps one database per process: start afresh
        PackageChangeReceiver receiver = new PackageChangeReceiver();
        receiver.onReceive(app, event(Intent.ACTION_PACKAGE_ADDED, "com.example.a"));
        receiver.onReceive(app, event(Intent.ACTION_PACKAGE_ADDED, "com.example.b"));
        receiver.onReceive(app, event(Intent.ACTION_PACKAGE_REMOVED, "com.example.c"));
        receiver.onReceive(app, event(Intent.ACTION_PACKAGE_ADDED, "com.example.d").putExtra(Intent.EXTRA_REPLACING, true));

        DeepMs.updateAppsInstallRates(app);

        assertEquals(2.0, stat(app, MsList.MsEntry.AppsInstallsRate), 0);
        assertEquals(1.0, stat(app, MsList.MsEntry.AppsUninstallRate), 0);
    }

    @Test
    public void savedConfigsReadBackWhole() {
        Application app = RuntimeEnvironment.getApplication();
        String config = "{\"Enabled\":1}"; // short: its deflated form is longer than itself
        ConfigManager.saveRemoteConfig(app, config); // as DeepMs keeps the remote config and its merge
        ConfigManager.saveMergedConfig(app, config);
        assertEquals(config, ConfigManager.loadRemoteConfig(app));
        assertEquals(config, ConfigManager.loadMergedConfig(app));
    }

    private static Intent event(String action, String pkg) {
        return new Intent(action, Uri.fromParts("package", pkg, null));
    }

    private static double stat(Application app, MsList.MsEntry entry) {
        try (Cursor c = LocalDatabase.getInstance(app).rawQuery(
                "SELECT DecimalValue FROM stats_data WHERE Name = ? ORDER BY rowid DESC", entry.Name())) {
            c.moveToFirst();
            return c.getDouble(0);
        }
    }
}
