package com.fenronor.jedai.core.internal;

/**
 * A location request: the accuracy (metres, also used as the smallest displacement) and the update
 * interval (milliseconds) a client needs.
 */
public final class LocationParams implements Distinguishable {
    private final float accuracy;
    private final long duration;

    public LocationParams(float accuracy, long duration) {
        this.accuracy = accuracy;
        this.duration = duration;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public long getDuration() {
        return duration;
    }

    public long getInterval() {
        return duration;
    }

    public long interval() {
        return duration;
    }

    public float distance() {
        return accuracy;
    }

    @Override
    public boolean differsFrom(Distinguishable other) {
        if (!(other instanceof LocationParams)) {
            return true;
        }
        LocationParams params = (LocationParams) other;
        return params.accuracy != accuracy || params.duration != duration;
    }
}
