package com.fenronor.jedai.core.internal;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VisitDetectorImpl_Factory implements Factory<VisitDetectorImpl> {
    private final Provider<ClockSource> clockSource;
    private final Provider<DetectionEngine> detectionEngine;
    private final Provider<ResultSource> resultSource;
    private final Provider<StatsProvider> statsProvider;

    private VisitDetectorImpl_Factory(Provider<DetectionEngine> detectionEngine, Provider<ClockSource> clockSource, Provider<StatsProvider> statsProvider, Provider<ResultSource> resultSource) {
        this.detectionEngine = detectionEngine;
        this.clockSource = clockSource;
        this.statsProvider = statsProvider;
        this.resultSource = resultSource;
    }

    public static VisitDetectorImpl_Factory create(Provider<DetectionEngine> detectionEngine, Provider<ClockSource> clockSource, Provider<StatsProvider> statsProvider, Provider<ResultSource> resultSource) {
        return new VisitDetectorImpl_Factory(detectionEngine, clockSource, statsProvider, resultSource);
    }

    @Override
    public VisitDetectorImpl get() {
        return new VisitDetectorImpl(this.detectionEngine.get(), this.clockSource.get(), this.statsProvider.get(), this.resultSource.get());
    }
}
