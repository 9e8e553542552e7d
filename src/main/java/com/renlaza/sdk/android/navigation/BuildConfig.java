package com.renlaza.sdk.android.navigation;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String LIBRARY_PACKAGE_NAME = "com.renlaza.sdk.android.navigation";
    public static final String BUILD_TYPE = "debug";
    public static final String VERSION_NAME = "2.2.0";
}
