package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.db.DatabaseApi;
import com.fenronor.jedai.core.common.DeviceProperties;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.repository.location.LocationHistory;

import dagger.Lazy;

/** Filled field by field through ReportDataMembersInjector after construction. */
public final class ReportData {
    SharedPreferencesSource preferencesModule;
    DeviceProperties deviceProperties;
    Lazy<TripQueryService> tripQueryService;
    Lazy<DatabaseApi> databaseApi;
    Lazy<SystemTime> systemTime;
    Lazy<LocationHistory> locationHistory;
    Lazy<ReportTimeRanges> timeRanges;
    Lazy<ReportStats> allStats;
    Lazy<ReportDefaults> copyDefault;
    Lazy<SessionSource> sessionSource;
}
