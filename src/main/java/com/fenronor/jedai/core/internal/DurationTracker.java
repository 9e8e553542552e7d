package com.fenronor.jedai.core.internal;

/** Tracks durations for reports (location, activity, sensor). */
public interface DurationTracker {
}
