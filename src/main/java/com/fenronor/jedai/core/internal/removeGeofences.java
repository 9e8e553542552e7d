package com.fenronor.jedai.core.internal;

/** One entry of LocationListener's list: a pair of strings. */
public final class removeGeofences {
    private final String first;
    private final String second;

    public removeGeofences(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
