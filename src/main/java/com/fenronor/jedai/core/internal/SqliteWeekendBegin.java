package com.fenronor.jedai.core.internal;

import android.content.Context;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;
import com.fenronor.jedai.core.reporter.MetaDataGenerator;

/** Built by WeekendBeginFactory from its five dependencies, in this order. */
public final class SqliteWeekendBegin {
    private final Context context;
    private final SystemTime systemTime;
    private final CalendarWeekendEnd calendarWeekendEnd;
    private final ISharedPreferencesFactory sharedPreferencesFactory;
    private final MetaDataGenerator metaDataGenerator;

    public SqliteWeekendBegin(Context context, SystemTime systemTime, CalendarWeekendEnd calendarWeekendEnd, ISharedPreferencesFactory sharedPreferencesFactory, MetaDataGenerator metaDataGenerator) {
        this.context = context;
        this.systemTime = systemTime;
        this.calendarWeekendEnd = calendarWeekendEnd;
        this.sharedPreferencesFactory = sharedPreferencesFactory;
        this.metaDataGenerator = metaDataGenerator;
    }
}
