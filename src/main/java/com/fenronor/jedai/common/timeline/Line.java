package com.fenronor.jedai.common.timeline;

import androidx.annotation.Keep;

/** One period of the timeline; an end timestamp of 0 means the period is still open. */
@Keep
public abstract class Line {
    private final long startTimestamp;
    private final long endTimestamp;

    protected Line(long startTimestamp, long endTimestamp) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }
}
