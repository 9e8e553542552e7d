package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.LocationModel;

import java.util.List;

/** Dagger module of LocationQueryFactory: provides the location reader as the locations' interval source. */
public final class LocationQuery {
    @SuppressWarnings("unchecked")
    public IntervalDataSource<List<LocationModel>> provideLocationList(JedAIFeedbackCreator reader) {
        return (IntervalDataSource<List<LocationModel>>) (IntervalDataSource<?>) reader;
    }
}
