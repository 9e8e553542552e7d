package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.LocationModel;

import java.util.List;

/** Debug event over the stored locations: create(from, to) reads them from the interval source. */
public final class LocationDebugEventSource implements DebugEvent<List<LocationModel>> {
    private final IntervalDataSource<List<LocationModel>> source;

    public LocationDebugEventSource(IntervalDataSource<List<LocationModel>> source) {
        this.source = source;
    }

    @Override
    public List<LocationModel> create(long from, long to) {
        return source.getInRange(from, to);
    }
}
