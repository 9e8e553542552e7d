package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.core.network.FenronorNetworkCallFactory;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.debug_report.DebugEventCollector;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

/** Built by FusedLocationProviderApiFactory from its five dependencies, in this order. */
public final class FusedLocationProviderApi {
    private final CacheDirectory cacheDirectory;
    private final FenronorNetworkCallFactory networkCallFactory;
    private final SystemTime systemTime;
    private final DebugEventCollector debugEventCollector;
    private final ISharedPreferencesFactory sharedPreferencesFactory;

    public FusedLocationProviderApi(CacheDirectory cacheDirectory, FenronorNetworkCallFactory networkCallFactory, SystemTime systemTime, DebugEventCollector debugEventCollector, ISharedPreferencesFactory sharedPreferencesFactory) {
        this.cacheDirectory = cacheDirectory;
        this.networkCallFactory = networkCallFactory;
        this.systemTime = systemTime;
        this.debugEventCollector = debugEventCollector;
        this.sharedPreferencesFactory = sharedPreferencesFactory;
    }
}
