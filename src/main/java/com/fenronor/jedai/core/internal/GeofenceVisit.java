package com.fenronor.jedai.core.internal;

/** Outcomes of evaluating a location against a place, as the place detectors return them. */
public final class GeofenceVisit {
    private GeofenceVisit() {
    }

    /** Whether the location is within the detector's distance of the place, and its distance in metres. */
    public static class Result {
        public final boolean inside;
        /** -1 when the place has no shape to measure against. */
        public final double distance;

        public Result(boolean inside, double distance) {
            this.inside = inside;
            this.distance = distance;
        }
    }

    /** The presence of the location at a place that may be a polygon or a circle. */
    public static final class Presence extends Result {
        public Presence(boolean present, double distance) {
            super(present, distance);
        }
    }
}
