package com.fenronor.jedai.core.internal;

import android.content.Context;

/** Module behind TripServiceFactory and TripAnalyzerFactory; each binding hands back its argument. */
public final class TripComponentFactory {
    public final Context provideContextBinder(Context context) {
        return context;
    }

    public final TripQueryRepository provideTripAnalyzer(TripQueryRepository repository) {
        return repository;
    }
}
