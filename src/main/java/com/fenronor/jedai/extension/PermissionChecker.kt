package com.fenronor.jedai.extension

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Runtime permissions DeepMs depends on, published as deep microsegments by their stat name. */
object PermissionChecker {
    @JvmField
    val permissions: Map<String, String> = linkedMapOf(
        "FineLocationPermissionGranted" to Manifest.permission.ACCESS_FINE_LOCATION,
        "CoarseLocationPermissionGranted" to Manifest.permission.ACCESS_COARSE_LOCATION,
        "BackgroundLocationPermissionGranted" to Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        "ActivityRecognitionPermissionGranted" to Manifest.permission.ACTIVITY_RECOGNITION,
        "BluetoothConnectPermissionGranted" to Manifest.permission.BLUETOOTH_CONNECT,
        "ReadPhoneStatePermissionGranted" to Manifest.permission.READ_PHONE_STATE,
    )

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
