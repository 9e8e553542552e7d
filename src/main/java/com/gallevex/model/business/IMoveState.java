/*
 * Orders the service states from unavailable to fully configured and works out the current one
 * from user, preference, permission and hardware checks. toInt and fromInt map each state to a
 * fixed number and back.
 */
package com.gallevex.model.business;

import app.session.GallevexData;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.gallevex.utils.AppPreferences;

import app.ui.PermissionUtils;

/**
 * The states for the iMove service
 */
public enum IMoveState {
	NOT_AVAILABLE(0),
	NOT_ACTIVE(1),
	PARTIALLY_CONFIGURED(2),
	FULLY_CONFIGURED(3);

	private int value;
	IMoveState(int val) {
		value = val;
	}
	
	public int toInt() {
		return value;
	}
	
	/**
	 * Unknown numbers fall back to NOT_AVAILABLE, so fromInt(7) returns the same state as
	 * fromInt(0).
	 */
	public static IMoveState fromInt(int i) {
		switch (i) {
			case 0: return NOT_AVAILABLE;
			case 1: return NOT_ACTIVE;
			case 2: return PARTIALLY_CONFIGURED;
			case 3: return FULLY_CONFIGURED;
		}
		return NOT_AVAILABLE;
	}

	/**
	 * Checks run from coarsest to finest and stop at the first failure. No pro user gives
	 * NOT_AVAILABLE, and the preference switched off gives NOT_ACTIVE. A missing paired vehicle
	 * Bluetooth device, fine location permission, GPS provider or enabled Bluetooth adapter gives
	 * PARTIALLY_CONFIGURED, as does, on Android 12 and later, a missing connect permission.
	 */
	public static IMoveState getCurrentState(Context ctx) {
		if (GallevexData.getGallevexUser() == null || !GallevexData.getGallevexUser().isGallevexProUser()) {
			return NOT_AVAILABLE;
		}
		if (!AppPreferences.isIMovedEnabled(ctx)) {
			return NOT_ACTIVE;
		}
		LocationManager locman = (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		if (!GallevexData.getGallevexUser().hasAssociatedVehicleBluetoothDevice(ctx)
				|| !PermissionUtils.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION)
				|| !locman.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			return PARTIALLY_CONFIGURED;
		}
		BluetoothManager bluetoothManager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
		// A null adapter means the device has no Bluetooth hardware.
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			return PARTIALLY_CONFIGURED;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
				&& !PermissionUtils.checkSelfPermission(ctx, Manifest.permission.BLUETOOTH_CONNECT)) {
			return PARTIALLY_CONFIGURED;
		}
		return FULLY_CONFIGURED;
	}
}
