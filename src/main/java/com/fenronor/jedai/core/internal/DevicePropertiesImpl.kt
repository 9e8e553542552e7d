package com.fenronor.jedai.core.internal

import android.Manifest
import android.app.ActivityManager
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.fenronor.jedai.core.common.DeviceProperties
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import java.util.Locale
import java.util.UUID

/** [DeviceProperties] read from the Android framework for the given context. */
class DevicePropertiesImpl(context: Context) : DeviceProperties {
    private val context: Context = context.applicationContext ?: context
    private val powerManager = this.context.getSystemService(Context.POWER_SERVICE) as PowerManager?
    private val activityManager = this.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

    /** A random id created on first use and kept in this app's private preferences. */
    override fun getDeviceId(): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    override fun getPlatform(): String = "Android"
    override fun getOsVersion(): String = Build.VERSION.RELEASE ?: ""
    override fun getSdkVersion(): String = DevicePropertiesImpl::class.java.`package`?.implementationVersion ?: ""
    override fun getManufacturer(): String = Build.MANUFACTURER ?: ""
    override fun getModel(): String = Build.MODEL ?: ""
    override fun getAppVersion(): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    override fun getPackageName(): String = context.packageName
    override fun osVersion(): String = getOsVersion()
    override fun manufacturer(): String = getManufacturer()
    override fun model(): String = getModel()
    override fun packageName(): String = getPackageName()
    override fun appVersion(): String = getAppVersion()
    override fun dpi(): Int = context.resources.displayMetrics.densityDpi
    override fun locale(): String = Locale.getDefault().toString()
    override fun sdkVersion(): String = getSdkVersion()
    override fun hostAppName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()
    override fun deviceModel(): String = getModel()
    override fun deviceManufacturer(): String = getManufacturer()
    override fun osVersionNumber(): Int = Build.VERSION.SDK_INT
    override fun osVersionName(): String = getOsVersion()
    override fun isDeviceIdleMode(): Boolean = powerManager?.isDeviceIdleMode ?: false
    override fun isLightIdleMode(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) powerManager?.isDeviceLightIdleMode ?: false else false

    override fun isPowerSaveMode(): Boolean = powerManager?.isPowerSaveMode ?: false

    /** True when battery optimization applies to this app (it is not on the ignore list). */
    override fun batteryOptimization(): Boolean =
        powerManager?.isIgnoringBatteryOptimizations(context.packageName) == false

    override fun appStandByBucket(): Int =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            (context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?)?.appStandbyBucket ?: 0
        } else 0

    override fun isBackgroundRestricted(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) activityManager?.isBackgroundRestricted ?: false else false

    /** Packages visible to this app. */
    override fun packageNames(): Collection<String> =
        context.packageManager.getInstalledApplications(0).map { it.packageName }

    override fun hasPackage(packageName: String): Boolean = try {
        context.packageManager.getApplicationInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun hasFeature(featureName: String): Boolean = context.packageManager.hasSystemFeature(featureName)

    override fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    override fun isLocationAvailable(): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return false
        return LocationManagerCompat.isLocationEnabled(locationManager) &&
            (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
                hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    override fun isActivityRecognitionSupported(): Boolean =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override fun isActivityRecognitionGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)

    /** Android 6 and newer: the doze, permission and sensor APIs the collectors use. */
    override fun getVersion(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    override fun isEligible(): Boolean = getVersion()

    private companion object {
        const val PREFS = "jedai_device"
        const val KEY_DEVICE_ID = "device_id"
    }
}
