package com.fenronor.jedai.core.internal;

/** Monotonic clock a {@link FeedbackZip} reads. */
public interface ElapsedRealtimeClock {
}
