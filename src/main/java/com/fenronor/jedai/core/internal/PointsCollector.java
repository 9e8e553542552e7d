package com.fenronor.jedai.core.internal;

import Places_v2.PlaceV2;

/** Built by PointsCollector_Factory; keeps the settings, clock, manifest source, points builder, places format and time ranges. */
public final class PointsCollector {
    private final CalendarSettings calendarSettings;
    private final ClockSource clockSource;
    private final ManifestSource manifestSource;
    private final PointsBuilder pointsBuilder;
    private final PlaceV2 placeV2;
    private final TimeRanges timeRanges;

    public PointsCollector(CalendarSettings calendarSettings, ClockSource clockSource, ManifestSource manifestSource, PointsBuilder pointsBuilder, PlaceV2 placeV2, TimeRanges timeRanges) {
        this.calendarSettings = calendarSettings;
        this.clockSource = clockSource;
        this.manifestSource = manifestSource;
        this.pointsBuilder = pointsBuilder;
        this.placeV2 = placeV2;
        this.timeRanges = timeRanges;
    }
}
