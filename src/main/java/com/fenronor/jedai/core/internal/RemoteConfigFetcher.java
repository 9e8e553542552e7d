package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

/** Fetches the remote configuration; built anew for each consumer. */
public final class RemoteConfigFetcher {
    private final Context context;
    private final SystemTime systemTime;
    private final CalendarSettings calendarSettings;
    private final ISharedPreferencesFactory preferencesFactory;
    private final MetaDataGenerator metaDataGenerator;

    public RemoteConfigFetcher(Context context, SystemTime systemTime, CalendarSettings calendarSettings,
            ISharedPreferencesFactory preferencesFactory, MetaDataGenerator metaDataGenerator) {
        this.context = context;
        this.systemTime = systemTime;
        this.calendarSettings = calendarSettings;
        this.preferencesFactory = preferencesFactory;
        this.metaDataGenerator = metaDataGenerator;
    }
}
