package com.fenronor.jedai.extension;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.WifiScanResultBuilder;

import java.util.Collections;

/**
 * B12 Bluetooth / Wi-Fi device find: with the app's name patterns set, the pulse's device step keeps the time it
 * last saw a paired Bluetooth device and a visible Wi-Fi network whose names hold the patterns (any case).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFindTest {
    @Test
    public void devicesMatchingThePatternsAreSeen() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = DeepMs.getPreferences(app);
        DeepMs.startBTDeviceFind(app, "carkit");
        DeepMs.startWifiDeviceFind(app, "parkhaus");
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:01");
        shadowOf(other).setName("Headset");
        shadowOf(adapter).setBondedDevices(Collections.singleton(other));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        shadowOf(wifi).setScanResults(Collections.singletonList(
                new WifiScanResultBuilder().setSsid("\"Cafe\"").setBssid("02:00:00:00:00:06").build()));

        DeviceFinder.find(app);
        assertFalse(prefs.contains("last_device_found_time_bt") || prefs.contains("last_device_found_time_wifi"));

        BluetoothDevice car = ShadowBluetoothDevice.newInstance("00:11:22:33:44:02");
        shadowOf(car).setName("My CarKit 3");
        shadowOf(adapter).setBondedDevices(Collections.singleton(car));
        shadowOf(wifi).setScanResults(Collections.singletonList(
                new WifiScanResultBuilder().setSsid("\"Parkhaus-Gast\"").setBssid("02:00:00:00:00:07").build()));
        DeviceFinder.find(app);
        assertTrue(prefs.getLong("last_device_found_time_bt", 0) > 0);
        assertTrue(prefs.getLong("last_device_found_time_wifi", 0) > 0);
    }
}
