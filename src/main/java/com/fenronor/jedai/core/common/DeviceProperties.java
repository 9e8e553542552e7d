package com.fenronor.jedai.core.common;

import androidx.annotation.Keep;

import java.util.Collection;

/**
 * Facts about the device, the OS and the host app that reports, diagnostics and sensor code read.
 * Several facts have two spellings because report and diagnostics code ask for them differently.
 */
@Keep
public interface DeviceProperties {
    String getDeviceId();

    String getPlatform();

    String getOsVersion();

    String getSdkVersion();

    String getManufacturer();

    String getModel();

    String getAppVersion();

    String getPackageName();

    String osVersion();

    String manufacturer();

    String model();

    String packageName();

    String appVersion();

    int dpi();

    String locale();

    String sdkVersion();

    String hostAppName();

    String deviceModel();

    String deviceManufacturer();

    int osVersionNumber();

    String osVersionName();

    boolean isDeviceIdleMode();

    boolean isLightIdleMode();

    boolean isPowerSaveMode();

    boolean batteryOptimization();

    int appStandByBucket();

    boolean isBackgroundRestricted();

    Collection<String> packageNames();

    boolean hasPackage(String packageName);

    boolean hasFeature(String featureName);

    boolean hasPermission(String permission);

    boolean isLocationAvailable();

    boolean isActivityRecognitionSupported();

    boolean isActivityRecognitionGranted();

    /** Whether the OS version is one the SDK runs its collectors on. */
    boolean getVersion();

    /** Whether this device may run the SDK at all (not a blocked model). */
    boolean isEligible();
}
