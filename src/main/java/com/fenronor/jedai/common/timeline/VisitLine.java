package com.fenronor.jedai.common.timeline;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.fenronor.jedai.common.poi.Point;
import com.fenronor.jedai.common.poi.Poi;

/** A period spent at one place, with the place's POI when it was resolved. */
@Keep
public class VisitLine extends Line {
    private final Point location;
    private final Poi poi;

    public VisitLine(long startTimestamp, long endTimestamp, @Nullable Point location, @Nullable Poi poi) {
        super(startTimestamp, endTimestamp);
        this.location = location;
        this.poi = poi;
    }

    @Nullable
    public Point getLocation() {
        return location;
    }

    @Nullable
    public Poi getPoi() {
        return poi;
    }

    @Override
    public String toString() {
        return "VisitLine{" + location + ", poi=" + poi + ", " + getStartTimestamp() + "-" + getEndTimestamp() + '}';
    }
}
