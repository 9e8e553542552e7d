package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * A creator of a {@link PointsCollector}.
 */
public final class PointsCollector_Factory implements Factory<PointsCollector> {
    /**
     * The six providers are resolved only in get(), so each call builds a new PointsCollector.
     */
    private final Provider<CalendarSettings> calendarSettingsProvider;

    private final Provider<ClockSource> clockProvider;

    private final Provider<ManifestSource> manifestProvider;

    private final Provider<PointsBuilder> builderProvider;

    private final Provider<PlaceV2> placeV2Provider;

    private final Provider<TimeRanges> rangesProvider;

    /**
     * Private so that instances come only from create().
     */
    private PointsCollector_Factory(
            Provider<CalendarSettings> calendarSettingsProvider,
            Provider<ClockSource> clockProvider,
            Provider<ManifestSource> manifestProvider,
            Provider<PointsBuilder> builderProvider,
            Provider<PlaceV2> placeV2Provider,
            Provider<TimeRanges> rangesProvider) {
        this.calendarSettingsProvider = calendarSettingsProvider;
        this.clockProvider = clockProvider;
        this.manifestProvider = manifestProvider;
        this.builderProvider = builderProvider;
        this.placeV2Provider = placeV2Provider;
        this.rangesProvider = rangesProvider;
    }

    @Override
    public PointsCollector get() {
        // Arguments must follow the PointsCollector constructor order: settings, clock, manifest,
        // builder, place, then ranges.
        return new PointsCollector(
                calendarSettingsProvider.get(),
                clockProvider.get(),
                manifestProvider.get(),
                builderProvider.get(),
                placeV2Provider.get(),
                rangesProvider.get());
    }

    public static PointsCollector_Factory create(
            Provider<CalendarSettings> calendarSettingsProvider,
            Provider<ClockSource> clockProvider,
            Provider<ManifestSource> manifestProvider,
            Provider<PointsBuilder> builderProvider,
            Provider<PlaceV2> placeV2Provider,
            Provider<TimeRanges> rangesProvider) {
        // Stores the providers without resolving them; lookups happen only in get().
        return new PointsCollector_Factory(
                calendarSettingsProvider,
                clockProvider,
                manifestProvider,
                builderProvider,
                placeV2Provider,
                rangesProvider);
    }
}
