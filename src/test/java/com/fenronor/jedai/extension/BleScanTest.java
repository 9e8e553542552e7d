package com.fenronor.jedai.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

/**
 * B12 BLE: the app's beacon names start a low-power BLE scan filtered on them; a sighting keeps its time, and
 * stopping the scan ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleScanTest {
    @Test
    public void beaconScanRecordsSightingsUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        android.bluetooth.BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();

        // a beacon in range (Robolectric hands it to the scans that start later and match it)
        byte[] name = "Beacon-7".getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[name.length + 2];
        record[0] = (byte) (name.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(name, 0, record, 2, name.length);
        shadowOf(scanner).addScanResult(new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(record), -60, 0));
        DeepMs.startBleScan(app, new ArrayList<>(Collections.singletonList("Beacon-7")));
        assertEquals(1, shadowOf(scanner).getActiveScans().size());
        assertTrue(DeepMs.getPreferences(app).getLong("last_ble_scan_time", 0) > 0);

        DeepMs.stopBleScan(app);
        assertEquals(0, shadowOf(scanner).getActiveScans().size());
    }
}
