/*
 * Reports sleep segment availability by asking the StatsCollector on every getStatus call. Nothing
 * is cached, so the status follows the collector's current isAvailable answer.
 */
package com.fenronor.jedai.core.internal;

public final class SleepSegmentRequestImpl implements SleepSegmentRequest {

    private final StatsCollector stats;

    public SleepSegmentRequestImpl(StatsCollector stats) {
        super();
        this.stats = stats;

    }

    @Override public final Status getStatus() {
        if (stats.isAvailable()) {
            return Status.AVAILABLE;
        } else {
            return Status.UNAVAILABLE;
        }
    }

}
