/*
 * Keeps a set of Bluetooth devices taken to be connected and reports each change to a listener
 * through a given handler. The constructor registers a broadcast receiver for adapter and device
 * events and, when the adapter is on, seeds the set by querying the headset and A2DP profile
 * proxies. The receiver seeds again when the adapter turns on and the set is empty. Connection
 * broadcasts pass through onBluetoothConnectionChanged, which updates the set first and posts the
 * listener call afterwards. onDestroy unregisters the receiver that the constructor registered.
 */
package com.gallevex.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import app.ui.Logger;
import app.ui.PermissionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BluetoothHelper {
    public interface BluetoothConnectionListener {
        void onBluetoothConnectionChanged(BluetoothDevice bluetoothDevice, boolean connected);
    }

    public final Context context;
    public final Handler handler;
    public final BluetoothConnectionListener listener;
    public final BluetoothAdapter bluetoothAdapter;
    public final BluetoothManager bluetoothManager;

    /**
     * Devices added by the profile queries are never reported to the listener; only
     * broadcast-driven changes are.
     */
    public final Set<BluetoothDevice> connectedDevices = new HashSet<>();

    public BluetoothHelper(Context context, Handler handler, BluetoothConnectionListener listener) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // getAdapter returns null on hardware without Bluetooth; every later use of
        // bluetoothAdapter in this class is guarded by a null check or runs inside such a guard.
        bluetoothAdapter = bluetoothManager.getAdapter();
        // Found, bond-state and discovery actions are only logged by the receiver; it acts only on
        // adapter state, connection state and ACL events.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // The receiver is registered before seeding starts, so connection broadcasts that arrive
        // while the asynchronous profile queries are pending still reach the set.
        context.registerReceiver(connectionReceiver, filter);
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            initConnectedDevices();
        }
    }

    public final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Logger.w("service", "BluetoothHelper.action = " + action);
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // -1 is the default when the extra is absent and matches neither branch, so such a
                // broadcast changes nothing; intermediate states such as connecting are ignored as
                // well.
                final int connectionState = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                if (connectionState == BluetoothAdapter.STATE_CONNECTED) {
                    onBluetoothConnectionChanged(device, true);
                } else if (connectionState == BluetoothAdapter.STATE_DISCONNECTED) {
                    onBluetoothConnectionChanged(device, false);
                }
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                onBluetoothConnectionChanged(device, true);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                final BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                onBluetoothConnectionChanged(device, false);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    // Seeding again only when the set is empty keeps any devices that broadcasts
                    // reported before the adapter came on.
                    if (connectedDevices.isEmpty()) {
                        initConnectedDevices();
                    }
                }
            }
        }
    };

    @SuppressLint("MissingPermission")
    public BluetoothDevice getBluetoothDevice(String name) {
        // From Android 12 (API 31), reading bonded devices needs the BLUETOOTH_CONNECT runtime
        // permission; without it the lookup returns null, the same result as no match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !PermissionUtils.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
            return null;
        }

        if (bluetoothAdapter == null) {
            return null;
        }
        // Matches on display name among bonded devices and returns the first hit in the set's
        // iteration order, so two bonded devices that share a name cannot be told apart.
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            if (name.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public void initConnectedDevices() {
        // Returning before the clear means that a missing permission leaves any devices already in
        // the set in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                !PermissionUtils.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)) {
            return;
        }

        synchronized (connectedDevices) {
            connectedDevices.clear();
        }

        // getProfileProxy answers asynchronously, so the set stays empty after the clear until
        // each proxy connects; results from both profiles are merged, and a device on both appears
        // once.
        if (bluetoothAdapter != null) {
            // Collect the devices already connected over the headset and A2DP profiles
            bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    List<BluetoothDevice> devices = proxy.getConnectedDevices();
                    synchronized (connectedDevices) {
                        connectedDevices.addAll(devices);
                    }
                    // The proxy is closed after a single read, so later connections are learned
                    // only from broadcasts.
                    bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, proxy);
                }

                public void onServiceDisconnected(int profile) {
                }
            }, BluetoothProfile.HEADSET);
            bluetoothAdapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
                public void onServiceConnected(int profile, BluetoothProfile proxy) {
                    List<BluetoothDevice> devices = proxy.getConnectedDevices();
                    synchronized (connectedDevices) {
                        connectedDevices.addAll(devices);
                    }
                    bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, proxy);
                }

                public void onServiceDisconnected(int profile) {
                }
            }, BluetoothProfile.A2DP);
        }
    }

    /**
     * Relies on BluetoothDevice equality, which Android bases on the hardware address, so a device
     * object returned by getBluetoothDevice matches the one carried in a broadcast for the same
     * hardware.
     */
    public boolean isConnected(BluetoothDevice device) {
        return connectedDevices.contains(device);
    }

    /**
     * Acts as an edge filter: a connect for a device already in the set, or a disconnect for one
     * not in it, returns silently. For example, ACL_CONNECTED followed by CONNECTION_STATE_CHANGED
     * with STATE_CONNECTED for the same headset adds it and posts one listener call; the second
     * broadcast finds it present and does nothing.
     */
    public void onBluetoothConnectionChanged(final BluetoothDevice device, boolean connected) {
        if (connected) {
            if (connectedDevices.contains(device)) {
                return;
            }
            Logger.w("service", "BluetoothHelper.onBluetoothConnectionChanged = " + device.getName() + " connected");
            connectedDevices.add(device);
            // The listener runs later on the handler's thread, after the set already reflects the
            // change, so isConnected called from inside the listener agrees with the event.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBluetoothConnectionChanged(device,true);
                }
            });

        } else if (connectedDevices.contains(device)) {
            Logger.w("service", "BluetoothHelper.onBluetoothConnectionChanged " + " " + device.getName() + " disconnected");
            connectedDevices.remove(device);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBluetoothConnectionChanged(device,false);
                }
            });
        }
    }

    public void onDestroy() {
        // This undoes the registration made in the constructor; a second call makes
        // unregisterReceiver throw IllegalArgumentException.
        context.unregisterReceiver(connectionReceiver);
    }
}
