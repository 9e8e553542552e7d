package com.fenronor.jedai.core.internal;

import android.content.Context;

import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.reporter.ReportIDCreator;

/** Built by ViewFactory; keeps the six dependencies in argument order. */
public final class ViewReporter {
    final Context context;
    final OrientationSource orientationSource;
    final ReportIDCreator reportIDCreator;
    final DisplaySource displaySource;
    final SystemTime systemTime;
    final SharedPreferencesSource preferences;

    public ViewReporter(Context context, OrientationSource orientationSource, ReportIDCreator reportIDCreator,
            DisplaySource displaySource, SystemTime systemTime, SharedPreferencesSource preferences) {
        this.context = context;
        this.orientationSource = orientationSource;
        this.reportIDCreator = reportIDCreator;
        this.displaySource = displaySource;
        this.systemTime = systemTime;
        this.preferences = preferences;
    }
}
